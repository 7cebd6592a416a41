/*
 * GET request whose URL is the given path appended to the fixed HTTPS prefix.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.utils.UrlConst;

public class RNVboxGetRequest extends GetRequest<RNVboxGetRequest> {

    public RNVboxGetRequest(String urlWithoutQuery) {
        super(UrlConst.URL_HTTPS + urlWithoutQuery);
    }
}
