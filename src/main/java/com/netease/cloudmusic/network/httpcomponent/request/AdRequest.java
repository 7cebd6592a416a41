/*
 * Builds a bodyless GET request with the common headers. It can replace the User-Agent, and it
 * encodes every param as a query string on mUri.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.network.utils.CloudMusicHttpUtils;
import com.netease.cloudmusic.utils.StringUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class AdRequest<R extends GetRequest> extends CloudMusicBaseRequest<R> {
    private String mUA;

    public AdRequest(String url, String UA) {
        super(url);
        mUA = UA;
    }


    @Override
    public RequestBody generateRequestBody() {
        return null;
    }


    @Override
    public Request generateRequest(RequestBody body) {
        Request.Builder requestBuilder = getBaseRequestBuilderWithCommonHeader();

        if (StringUtils.isNotEmpty(mUA)) {
            // Removing first leaves exactly one User-Agent header, the caller's value.
            requestBuilder.removeHeader("User-Agent");
            requestBuilder.addHeader("User-Agent", mUA);
        }

        String url = CloudMusicHttpUtils.createUrlFromParams(mUri.toString(), mParams.toJsonStringValueMap());
        requestBuilder.get().url(url);
        mRequest = requestBuilder.tag(mTag).build();
        return mRequest;
    }
}
