/*
 * Carries a webpage share (URL, extra info and canvas page XML) and moves it to and from a Bundle
 * under three fixed keys, after the parent class has handled its own part. It reports type 4,
 * which SendMessageToGL.Req.getMessageFromBundle maps back to this class.
 */
package com.netease.godlikeshare;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Webpage message
 */
public class GLWebpageMessage extends PostShareReqMessage {

    public static final String EXT_INFO_FIELD = "_glmessage_post_ext_info";
    public static final String WEBPAGE_URL_FIELD = "_glmessage_post_webpage_url";
    public static final String CANVAS_PAGE_FIELD = "_glmessage_post_canvas_page_xml";

    /**
     * At most 10 * 1024 = 10240 characters, so a URL of 10241 characters fails isLegal.
     */
    private static final int LENGTH_LIMIT = 10 * 1024;
    private static final String TAG = "GLWebpageMessage";

    // ext info
    public String extInfo;

    // webpage url
    public String webpageUrl;

    // canvas page xml
    public String canvasPageXml;

    @Override
    public boolean isLegal() {
        try {
            if (!super.isLegal()) {
                return false;
            }

            // Only the URL is checked, so extInfo and canvasPageXml may be null or empty; any
            // exception, including one from the parent check, makes the message illegal.
            if (TextUtils.isEmpty(webpageUrl) || webpageUrl.length() > LENGTH_LIMIT) {
                GLLogUtil.e(TAG, "webpageUrl is invalid");
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void getDataFromBundle(Bundle bundle) {
        try {
            if (bundle == null) {
                return;
            }
            super.getDataFromBundle(bundle);
            // Missing or null values read as empty strings, so after a read none of the three
            // fields is null.
            webpageUrl = bundle.getString(WEBPAGE_URL_FIELD, "");
            extInfo = bundle.getString(EXT_INFO_FIELD, "");
            canvasPageXml = bundle.getString(CANVAS_PAGE_FIELD, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBundle(Bundle bundle) {
        try {
            super.setBundle(bundle);
            if (bundle != null) {
                bundle.putString(WEBPAGE_URL_FIELD, webpageUrl);
                bundle.putString(EXT_INFO_FIELD, extInfo);
                bundle.putString(CANVAS_PAGE_FIELD, canvasPageXml);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
