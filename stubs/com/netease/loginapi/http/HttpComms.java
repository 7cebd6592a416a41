/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSException;
import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.android.http.HttpEntity;
import com.netease.urs.android.http.HttpExecutor;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.NameValuePair;

import java.util.List;

public interface HttpComms {
    <T> T read(HttpMethod method, String url, Object query) throws URSException;

    HttpResponse execute(HttpRequest req) throws URSException;

    HttpResponse get(String url, List<NameValuePair> qs) throws URSException;

    HttpResponse post(String url, HttpEntity entity) throws URSException;

    HttpExecutor getHttpExecutor();

    void setHttpConfig(HttpConfig config);
}
