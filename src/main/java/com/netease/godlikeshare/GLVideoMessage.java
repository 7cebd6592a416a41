/*
 * A share request carrying a video link and a low-bandwidth variant. setBundle writes them under
 * two keys, getDataFromBundle reads them back, and isLegal requires at least one URL within
 * LENGTH_LIMIT on top of the parent's checks.
 */
package com.netease.godlikeshare;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 分享视频请求消息的数据类
 */
public class GLVideoMessage extends PostShareReqMessage {

    private static final String TAG = "GLVideoMessage";

    /**
     * The maximum length in characters (10240) for each URL.
     */
    private static final int LENGTH_LIMIT = 10 * 1024;

    public static final String VIDEO_URL_FIELD = "_glmessage_post_videoUrl";

    /**
     * 视频链接
     */
    public String videoUrl;

    /**
     * 视频低码率链接
     */
    public String videoLowBandUrl;

    public static final String VIDEO_LOWBANDURL_FIELD = "_glmessage_post_videoLowBandUrl";

    @Override
    public boolean isLegal() {
        try {

            // The parent's rules are checked before the URLs.
            if (!super.isLegal()) {
                return false;
            }

            // Either URL alone is enough. For example, an empty videoUrl with a valid
            // low-bandwidth URL passes.
            if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(videoLowBandUrl)) {
                GLLogUtil.e(TAG,"both url are null");
                return false;
            }

            // Each non-null URL is checked on its own, so one over-long URL fails the message even
            // when the other is valid.
            if (videoUrl != null && videoUrl.length() > LENGTH_LIMIT) {
                GLLogUtil.e(TAG,"videoUrl is too long");
                return false;
            }

            if (videoLowBandUrl != null && videoLowBandUrl.length() > LENGTH_LIMIT) {
                GLLogUtil.e(TAG,"videoLowBandUrl is too long");
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getType() {
        // A type code that is distinct from the 1, 2 and 5 returned by the text, picture and music
        // messages.
        return 3;
    }

    public void getDataFromBundle(Bundle bundle) {
        if (null == bundle) {
            return;
        }
        try {
            super.getDataFromBundle(bundle);

            // A missing key reads as "", which counts as absent in isLegal.
            videoUrl = bundle.getString(VIDEO_URL_FIELD, "");
            videoLowBandUrl = bundle.getString(VIDEO_LOWBANDURL_FIELD, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBundle(Bundle bundle) {
        try {
            super.setBundle(bundle);
            if (bundle != null) {
                // Null URLs are stored as null, and getDataFromBundle turns them into "".
                bundle.putString(VIDEO_URL_FIELD, videoUrl);
                bundle.putString(VIDEO_LOWBANDURL_FIELD, videoLowBandUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
