package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.network.cookie.store.LiveCookieStore;
import com.netease.cloudmusic.network.model.UploadEntity;

import okhttp3.CookieJar;

/**
 * An upload of the live app: the same multipart request as UploadRequest, sent with the live
 * cookies (app and look domains merged), as LiveApiRequest is.
 */
public class LiveUploadRequest extends UploadRequest {
    private final LiveCookieStore mLiveCookieStore = new LiveCookieStore();

    public LiveUploadRequest(UploadEntity uploadEntity) {
        super(uploadEntity);
    }

    @Override
    public CookieJar getCustomCookieJar() {
        return mLiveCookieStore;
    }
}
