/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class HttpExecutor {
    private HttpConfig config;
    private final List<Header> extraHeaders = new ArrayList<>();

    public HttpExecutor(HttpConfig config) {
        this.config = config == null ? new HttpConfig() : config;
    }

    public HttpConfig getConfig() {
        return config;
    }

    public void setConfig(HttpConfig config) {
        this.config = config == null ? new HttpConfig() : config;
    }

    public HttpExecutor addExtraHeaders(List<Header> headers) {
        extraHeaders.clear();
        if (headers != null) {
            extraHeaders.addAll(headers);
        }
        return this;
    }

    public HttpResponse execute(HttpRequest req) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) req.getURL().openConnection();
        conn.setConnectTimeout(config.getTimeoutMs());
        conn.setReadTimeout(config.getTimeoutMs());
        conn.setRequestMethod(req.getMethod().name());
        for (Header h : extraHeaders) {
            conn.setRequestProperty(h.getName(), h.getValue());
        }
        for (Header h : req.getHeaders()) {
            conn.setRequestProperty(h.getName(), h.getValue());
        }
        HttpEntity entity = req.getHttpEntity();
        if (entity != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", entity.getContentType());
            try (OutputStream out = conn.getOutputStream()) {
                out.write(entity.getContent());
            }
        }
        return new HttpResponse(conn);
    }
}
