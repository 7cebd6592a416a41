package com.netease.appservice.network;

import com.netease.appservice.BuildConfig;
import com.netease.appservice.domain.PartyDomainConfig;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.httpdns.http.IHttpRequest;
import com.netease.httpdns.module.NAHttpEntity;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTPDNS SDK's requests, sent through the app's client. A debug build sends them to the API
 * domain of its settings instead of the SDK's fixed server addresses; a release build sends them
 * as they are.
 */
public class PartyHttpDnsRequest implements IHttpRequest {

    @Override
    public NAHttpEntity doHttpWithGet(String url, Map<String, String> headers) {
        HttpUrl target = HttpUrl.parse(url);
        if (target == null) {
            return null;
        }
        if (BuildConfig.DEBUG) {
            HttpUrl api = HttpUrl.parse("http://" + PartyDomainConfig.getInstance().getAPIDomain());
            if (api != null) {
                target = target.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
            }
        }
        Request.Builder request = new Request.Builder().url(target);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        try (Response response = NetworkFacade.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            return new NAHttpEntity(url, response.body() == null ? null : response.body().string(), response.code());
        } catch (IOException e) {
            return null;
        }
    }
}
