/*
 * Runs one fixed diagnose GET against an external API endpoint and returns a single TYPE_KAOLA_API
 * row. The request is tagged with a DiagnoseTag whose buffer becomes the row's log. It runs on a
 * copy of the shared client limited to HTTP/1.1, with a fresh DiagnoseEventListener. Any
 * throwable, including a body that is not JSON, becomes the row's exception instead of
 * propagating.
 */
package com.netease.cloudmusic.network.diagnose;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class KaoLaApiDiagnose implements IDiagnotor {

    @Override
    public List<DiagnoseResult> diagnose() {
        String urlStr = "https://sp.kaola.com/api/cart/recommend";
        HttpUrl api = HttpUrl.parse(urlStr);
        DiagnoseResult.Builder diagnoseResultBuilder = DiagnoseResult.newBuilder(DiagnoseResult.TYPE_KAOLA_API).ip(null);
        DiagnoseTag diagnoseTag = new DiagnoseTag<>(api.toString(), null, "e_r:true");
        try {
            Request request = new Request.Builder()
                    .tag(diagnoseTag)
                    .url(api)
                    .addHeader(":method", "GET")
                    .addHeader(":path", "/api/cart/recommend")
                    .addHeader(":authority", "sp.kaola.com")
                    .addHeader(":scheme", "https")
                    .addHeader(":platform", "1")
                    .addHeader("deviceudid", "a790b4d2f2c2c52032ebbbcf595bb37982f98554")
                    .addHeader("apiversion", "207")
                    .addHeader("method", "GET")
                    .addHeader("uiupdateswitch", "{\"appCartAbtestSwitch\":1,\"appGoodsDetailAbtestSwitch\":1,\"appHomeAbtestSwitch\":1,\"appSearchBarAbtestSwitch\":1,\"appSearchListAbtestSwitch\":1,\"appSearchNavAbtestSwitch\":1}")
                    .addHeader("appchannel", "74")
                    .addHeader("appsystemversion", "5.0.2")
                    .addHeader("devicemodel", "vivo Y33")
                    .addHeader("version", "40000010")
                    .addHeader("appversion", "4.0.0")
                    .addHeader("user-agent", "Dalvik/2.1.0 (Linux; U; Android 5.0.2; vivo Y33 Build/LRX21M)")
                    .addHeader("cookie", "current_env=online;")
                    .get()
                    .build();

            // OkHttp requires the protocols list to contain HTTP_1_1, and listing only it keeps
            // this check off HTTP/2. newBuilder shares the base client's pool and dispatcher,
            // while the listener applies to this copy only.
            List<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_1_1);
            OkHttpClient okHttpClient = DiagnoseUtils.getClient().newBuilder()
                    .protocols(protocols)
                    .eventListener(new DiagnoseEventListener())
                    .build();
            Response response = okHttpClient.newCall(request)
                    .execute();
            ResponseBody body = response.body();
            // Parsed only to check that the body is JSON. A JSONException here lands in the catch
            // before code() runs, so a non-JSON body is reported as failed with status 0.
            new JSONObject(body.string());
            response.request().url().toString();

            diagnoseResultBuilder.code(response.code())
                    .showInfo("Api_Kaola code:" + response.code() +
                            " scheme:" + api.scheme()) ;

        } catch (Throwable e) {
            e.printStackTrace();
            // The status stays 0 whenever the failure happened before code() ran.
            diagnoseResultBuilder.exception(e);
        }
        diagnoseResultBuilder
                .loginfo(diagnoseTag.getDiagnoseInfo());

        ArrayList<DiagnoseResult> diagnoseResults = new ArrayList<>(1);

        diagnoseResults.add(diagnoseResultBuilder.build());

        return diagnoseResults;
    }

}
