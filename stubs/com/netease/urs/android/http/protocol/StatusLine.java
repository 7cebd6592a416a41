/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http.protocol;

public class StatusLine {
    private final int statusCode;
    private final String reasonPhrase;

    public StatusLine(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
