/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.library;

import com.netease.urs.android.http.Header;

/**
 * Base of parsed SDK responses; keeps the HTTP headers they came with.
 */
public class URSBaseResponse {
    private Header[] responseHeaders;

    public void setResponseHeaders(Header[] headers) {
        this.responseHeaders = headers;
    }

    public Header[] getResponseHeaders() {
        return responseHeaders;
    }
}
