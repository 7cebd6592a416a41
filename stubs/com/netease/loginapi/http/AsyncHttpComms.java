/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSException;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.util.List;

public interface AsyncHttpComms {
    void get(String url, Parameterizable p);

    void get(String url, List<NameValuePair> params);

    void post(String url, Object params);

    void request(HttpMethod method, String url, Object params);

    interface AsyncCommsCallback {
        void onSuccess(Object result, URSHttp.AsyncCommsBuilder builder, int requestId, Object contextToken);

        void onError(URSException exception, URSHttp.AsyncCommsBuilder builder, int requestId, Object contextToken);
    }
}
