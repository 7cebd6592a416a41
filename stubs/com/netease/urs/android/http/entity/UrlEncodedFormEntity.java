/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class UrlEncodedFormEntity extends StringEntity {
    public UrlEncodedFormEntity(List<NameValuePair> params, String charset) throws UnsupportedEncodingException {
        super(encode(params, charset == null ? "utf-8" : charset), "application/x-www-form-urlencoded", charset);
    }

    private static String encode(List<NameValuePair> params, String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getName(), charset)).append('=')
                    .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), charset));
        }
        return sb.toString();
    }
}
