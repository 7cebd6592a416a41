/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http;

import com.netease.urs.android.http.protocol.StatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    private final HttpURLConnection connection;
    private final StatusLine statusLine;
    private final List<Header> headers = new ArrayList<>();

    HttpResponse(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.statusLine = new StatusLine(connection.getResponseCode(), connection.getResponseMessage());
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
            if (e.getKey() != null) {
                for (String v : e.getValue()) {
                    headers.add(new Header(e.getKey(), v));
                }
            }
        }
    }

    public StatusLine getStatusLine() {
        return statusLine;
    }

    public String getResponseAsString(String charset) throws IOException {
        InputStream in = statusLine.getStatusCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString(charset);
    }

    public void addHeader(String name, String value) {
        headers.add(new Header(name, value));
    }

    public Header[] getAllHeaders() {
        return headers.toArray(new Header[0]);
    }

    public void close() {
        connection.disconnect();
    }
}
