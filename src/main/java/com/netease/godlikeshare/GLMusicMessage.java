/*
 * A share request carrying music links. It adds two playable URLs and two data URLs to the fields
 * of PostShareReqMessage, writes them to a Bundle with setBundle, and reads them back with
 * getDataFromBundle. isLegal checks the parent's rules and the playable URLs before the message is
 * sent.
 */
package com.netease.godlikeshare;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 发动态请求的音乐消息数据类。
 */
public class GLMusicMessage extends PostShareReqMessage {

    private static final String TAG = "GLMusicMessage";

    /**
     * The maximum length in characters (10240) for each of musicUrl and musicLowBandUrl.
     */
    private static final int LENGTH_LIMIT = 10 * 1024;

    public static final String MUSIC_URL_FIELD = "_glmessage_post_musicUrl";
    public static final String MUSIC_DATA_URL_FIELD = "_glmessage_post_musicDataUrl";

    public String musicUrl;
    public String musicLowBandUrl;

    public static final String MUSIC_LOWBANDDATA_URL_FIELD = "_glmessage_post_musicLowBandDataUrl";
    public static final String MUSIC_LOWBAND_URL_FIELD = "_glmessage_post_musicLowBandUrl";
    public String musicDataUrl;
    public String musicLowBandDataUrl;

    @Override
    public boolean isLegal() {
        try {
            // The parent's checks run first, and a failure there ends the check.
            if (!super.isLegal()) {
                return false;
            }

            // One of the two playable URLs is enough. musicDataUrl and musicLowBandDataUrl are
            // never checked.
            if (TextUtils.isEmpty(musicUrl) && TextUtils.isEmpty(musicLowBandUrl)) {
                GLLogUtil.e(TAG,"both url are null");
                return false;
            }

            // A URL of exactly 10240 characters passes and one of 10241 fails.
            if (musicUrl != null && musicUrl.length() > LENGTH_LIMIT) {
                GLLogUtil.e(TAG,"musicUrl is too long");
                return false;
            }

            if (musicLowBandUrl != null && musicLowBandUrl.length() > LENGTH_LIMIT) {
                GLLogUtil.e(TAG,"musicLowBandUrl is too long");
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getType() {
        // A type code that is distinct from the 1, 2 and 3 returned by the text, picture and video
        // messages.
        return 5;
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

            // A missing key reads as "", so a null URL written by setBundle comes back as an empty
            // string.
            musicUrl = bundle.getString(MUSIC_URL_FIELD, "");
            musicLowBandUrl = bundle.getString(MUSIC_LOWBAND_URL_FIELD, "");
            musicDataUrl = bundle.getString(MUSIC_DATA_URL_FIELD, "");
            musicLowBandDataUrl = bundle.getString(MUSIC_LOWBANDDATA_URL_FIELD, "");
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
            // The parent's fields are written first and then the four URL fields. Null values are
            // stored as null.
            super.setBundle(bundle);
            if (bundle != null) {
                bundle.putString(MUSIC_URL_FIELD, musicUrl);
                bundle.putString(MUSIC_LOWBAND_URL_FIELD, musicLowBandUrl);
                bundle.putString(MUSIC_DATA_URL_FIELD, musicDataUrl);
                bundle.putString(MUSIC_LOWBANDDATA_URL_FIELD, musicLowBandDataUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
