/*
 * Stand-in for the parts of the Godlike share SDK (com.netease.godlikeshare) that the tree lacks;
 * no registry serves it. Only the members that the tree calls.
 */
package com.netease.godlikeshare;

import android.os.Bundle;

/**
 * Base of the shared message kinds. Writes its type under "_godlikeapi_message_type", which
 * SendMessageToGL.Req reads back.
 */
public abstract class PostShareReqMessage {
    static final String TYPE_FIELD = "_godlikeapi_message_type";
    private static final String TITLE_FIELD = "_godlikeapi_message_title";
    private static final String DESCRIPTION_FIELD = "_godlikeapi_message_description";
    private static final String THUMB_FIELD = "_godlikeapi_message_thumbdata";
    private static final int MAX_TITLE = 512;
    private static final int MAX_DESCRIPTION = 1024;
    private static final int MAX_THUMB = 32 * 1024;

    public String title;
    public String description;
    public byte[] thumbData;

    public abstract int getType();

    public boolean isLegal() {
        if (title != null && title.length() > MAX_TITLE) {
            GLLogUtil.e("PostShareReqMessage", "title is too long");
            return false;
        }
        if (description != null && description.length() > MAX_DESCRIPTION) {
            GLLogUtil.e("PostShareReqMessage", "description is too long");
            return false;
        }
        if (thumbData != null && thumbData.length > MAX_THUMB) {
            GLLogUtil.e("PostShareReqMessage", "thumbData is too large");
            return false;
        }
        return true;
    }

    public void getDataFromBundle(Bundle bundle) {
        title = bundle.getString(TITLE_FIELD);
        description = bundle.getString(DESCRIPTION_FIELD);
        thumbData = bundle.getByteArray(THUMB_FIELD);
    }

    public void setBundle(Bundle bundle) {
        bundle.putInt(TYPE_FIELD, getType());
        bundle.putString(TITLE_FIELD, title);
        bundle.putString(DESCRIPTION_FIELD, description);
        bundle.putByteArray(THUMB_FIELD, thumbData);
    }
}
