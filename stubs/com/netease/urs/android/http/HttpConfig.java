/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http;

public class HttpConfig {
    private String contentCharset = "utf-8";
    private int timeoutMs = 15000;

    public String getContentCharset() {
        return contentCharset;
    }

    public void setContentCharset(String charset) {
        this.contentCharset = charset;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
