package com.netease.httpdns.module;

/**
 * An answer of the DNS servers: the URL asked, the body and the HTTP code, with the time it was
 * received.
 */
public class NAHttpEntity {
    private final String url;
    private final String response;
    private final int responseCode;
    private long requestTime;

    public NAHttpEntity(String url, String response, int responseCode) {
        this.url = url;
        this.response = response;
        this.responseCode = responseCode;
        this.requestTime = System.currentTimeMillis();
    }

    public String getUrl() {
        return url;
    }

    public String getResponse() {
        return response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }
}
