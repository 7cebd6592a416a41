/*
 * Creates a bodyless GET Call for a CDN URL with a no-store cache directive. Because the
 * constructor is protected, getCall is the entry point from outside: it builds the request and
 * returns the Call without executing it.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FrescoRequest extends CDNRequest<FrescoRequest> {
    @Override
    public boolean isDownloadCDN() {
        return true;
    }

    protected FrescoRequest(String url) {
        super(url);
    }

    public static Call getCall(String url) {
        return new FrescoRequest(url)
                .createCall();
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        Request.Builder requestBuilder = getBaseRequestBuilderWithCommonHeader();
        Request request = requestBuilder
                .cacheControl(new CacheControl.Builder()
                        .noStore()
                        .build())
                .url(mUri.toString())
                .get()
                .tag(mTag)
                .build();
        mRequest = request;
        return mRequest;
    }
}
