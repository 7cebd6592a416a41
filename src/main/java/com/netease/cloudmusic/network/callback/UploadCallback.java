/*
 * Upload callback with empty result hooks and a progress hook that does nothing by default.
 */
package com.netease.cloudmusic.network.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Extends the raw type, so results arrive as Object.
 */
public class UploadCallback extends CloudMusicHttpCallback {

    @Override
    public void onResult(Object o, Call call, Response response) {
    }

    @Override
    public void onResultInThread(Object o, Call call, Response response) {

    }

    public void uploadProgress(long currentSize, long totalSize, float progress, long networkSpeed){}
}
