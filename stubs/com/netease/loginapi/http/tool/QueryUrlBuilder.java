/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http.tool;

import com.netease.urs.android.http.NameValuePair;

import java.net.URLEncoder;
import java.util.List;

public class QueryUrlBuilder {
    public static String build(String url, List<NameValuePair> params) throws Exception {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        for (int i = 0; i < params.size(); i++) {
            NameValuePair p = params.get(i);
            if (i > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getName(), "utf-8")).append('=')
                    .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "utf-8"));
        }
        return sb.toString();
    }
}
