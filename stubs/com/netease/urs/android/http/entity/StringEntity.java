/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class StringEntity implements HttpEntity {
    private final String content;
    private final String contentType;
    private final String charset;
    private boolean gzip;

    public StringEntity(String content, String contentType, String charset) {
        this.content = content;
        this.contentType = contentType;
        this.charset = charset == null ? "utf-8" : charset;
    }

    /** Any non-null compress setting gzips the body. */
    public void enableCompress(Object compress) {
        gzip = compress != null;
    }

    @Override
    public String getContentType() {
        return contentType + "; charset=" + charset;
    }

    @Override
    public byte[] getContent() throws IOException {
        byte[] raw = content.getBytes(charset);
        if (!gzip) {
            return raw;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) {
            z.write(raw);
        }
        return out.toByteArray();
    }
}
