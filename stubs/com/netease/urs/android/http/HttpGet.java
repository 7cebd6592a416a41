/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http;

import java.net.MalformedURLException;

public class HttpGet extends HttpRequest {
    public HttpGet(String url) throws MalformedURLException {
        super(HttpMethod.GET, url);
    }
}
