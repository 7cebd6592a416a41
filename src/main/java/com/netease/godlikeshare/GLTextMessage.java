/*
 * A share request carrying plain text. The text is stored under TEXT_FIELD by setBundle, read back
 * by getDataFromBundle, and isLegal checks it together with the parent's rules.
 */
package com.netease.godlikeshare;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 发动态请求的文本消息数据类。
 */
public class GLTextMessage extends PostShareReqMessage {

    private static final String TAG = "GLTextMessage";

    /**
     * The maximum text length in characters. Exactly 1000 passes and 1001 fails.
     */
    private static final int LENGTH_LIMIT = 1000;

    public String text;

    public static final String TEXT_FIELD = "_glmessage_post_text";

    @Override
    public boolean isLegal() {
        try {
            if (!super.isLegal()) {
                return false;
            }

            // Null and "" both fail, so a message read from a bundle without the key (which gives
            // "") is not legal.
            if (TextUtils.isEmpty(text) || text.length() > LENGTH_LIMIT) {
                GLLogUtil.e(TAG,"text is invalid");
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getType() {
        return 1;
    }

    /**
     * 从bundle中读取数据
     *
     * @param bundle 消息数据
     */
    public void getDataFromBundle(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        try {
            super.getDataFromBundle(bundle);
            // The parent's fields are read before the text. A missing key gives "".
            text = bundle.getString(TEXT_FIELD, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转换到bundle中保存数据
     *
     * @param bundle 消息数据
     */
    public void setBundle(Bundle bundle) {
        try {
            super.setBundle(bundle);
            if (bundle != null) {
                bundle.putString(TEXT_FIELD, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
