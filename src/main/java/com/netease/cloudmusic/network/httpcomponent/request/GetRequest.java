/*
 * Builds GET requests with no body, encoding the params into the query string of the stored URI.
 * generateRequest and getParamsUrl derive the same URL from mUri and mParams, so getParamsUrl
 * shows what a call would fetch without building one.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.network.utils.CloudMusicHttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest<R extends GetRequest> extends CloudMusicBaseRequest<R> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        Request.Builder requestBuilder = getBaseRequestBuilderWithCommonHeader();
        // Params are converted with toJsonStringValueMap before being appended to the base URL.
        String requestUrl = CloudMusicHttpUtils.createUrlFromParams(mUri.toString(), mParams.toJsonStringValueMap());
        Request request = requestBuilder
                .get()
                .url(requestUrl)
                .tag(mTag)
                .build();
        mRequest = request;
        return mRequest;
    }


    public String getParamsUrl() {
        return CloudMusicHttpUtils.createUrlFromParams(mUri.toString(), mParams.toJsonStringValueMap());
    }

}
