/*
 * Performs one-shot GETs for HTTP DNS lookups through doHttpWithGet. That method drops null header
 * entries, builds a request through the private constructor and runs it on a client derived from
 * the shared OkHttp client. The derived client has its own hostname verifier, no proxy and no
 * cookies. The body text and status code come back as an NAHttpEntity, and any exception yields
 * null. A static counter gates failure reports to the statistics service.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.diagnose.DiagnoseTag;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.header.HttpHeaders;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.httpdns.http.TrustHostnameVerifier;
import com.netease.httpdns.module.NAHttpEntity;

import java.io.IOException;
import java.net.Proxy;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class NocHttpDnsRequest extends DiagnoseTag<NocHttpDnsRequest> {
    private static final int LOG_TIME = 2;
    /**
     * Shared by all calls; a report is sent only when it exceeds LOG_TIME, and each report
     * increments it.
     */
    private static int logFail = 0;

    private NocHttpDnsRequest(String url) {
        // HttpUrl.parse returns null for an invalid URL, so this throws a NullPointerException,
        // which doHttpWithGet catches and turns into a null result.
        super(url, HttpUrl.parse(url).host(), "NocHttpDnsRequest");
    }

    @Override
    public boolean isRetryWhenSomeNetWorkException() {
        // Retries are off, so a network failure surfaces after a single attempt.
        return false;
    }

    @Override
    public Call generateCall(Request request) {
        // newBuilder keeps the shared client's pools and settings and changes only this call's
        // copy.
        OkHttpClient.Builder builder = CloudMusicHttpFactory.getInstance()
                .getOkHttpClient()
                .newBuilder();
        // Hostnames are checked by TrustHostnameVerifier against a fixed host; the proxy is
        // bypassed and no cookies are sent or stored.
        builder.hostnameVerifier(new TrustHostnameVerifier("httpdns.n.netease.com"))
                .proxy(Proxy.NO_PROXY)
                .cookieJar(CookieJar.NO_COOKIES);

        OkHttpClient client = builder.build();


        return client.newCall(request);
    }

    @Override
    protected String getLogTag() {
        return "NocHttpDnsRequest";
    }

    public static final NAHttpEntity doHttpWithGet(String url, Map<String, String> header) {

        HttpLogger.d("CloudMusicDns_Get", "url: " + url);
        HttpLogger.d("CloudMusicDns_Get", "header: " + (header == null ? " no header" : header.toString()));

        // Entries with a null key or value are removed before HttpHeaders is built; debug builds
        // also throw so the caller shows up. A null map sends no headers.
        if (header != null) {
            for (Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry.getKey() == null || entry.getValue() == null) {
                    HttpLogger.d("CloudMusicDns_Get", "entry: " + entry.toString());
                    iterator.remove();
                    if (BuildConfig.DEBUG) {
                        throw new RuntimeException("doHttpWithGet header:" + entry.toString());
                    }
                }
            }
        }

        // These are declared outside the try so the finally block can see how far the call got.
        NocHttpDnsRequest httpRequest = null;
        CloudMusicResponse httpResponse = null;
        NAHttpEntity naHttpEntity = null;
        Exception exception = null;
        try {
            httpRequest = new NocHttpDnsRequest(url);
            httpRequest.headers(new HttpHeaders(header));
            httpResponse = httpRequest.execute();
            // The whole body is read as a string, and non-2xx codes still yield an entity that
            // carries that code.
            naHttpEntity = new NAHttpEntity(url, httpResponse.body().string(), httpResponse.code());
            if (BuildConfig.DEBUG) {
                HttpLogger.d("CloudMusicDns_Get", "DiagnoseInfo:\n" + ((DiagnoseTag) httpRequest.getTag()).getDiagnoseInfo().toString());
            }
        } catch (final IOException e) {
            e.printStackTrace();
            exception = e;
        } catch (CloudMusicHttpException e) {
            e.printStackTrace();
            exception = e;
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        } finally {

            // Failure branch: a request exists with a DiagnoseTag, and there is no entity or its
            // status is neither 200 nor 206; the report then includes the diagnose info.
            if (httpRequest != null
                    && httpRequest.getTag() instanceof DiagnoseTag && (naHttpEntity == null || ((naHttpEntity.getResponseCode() != 200) && (naHttpEntity.getResponseCode() != 206)))) {
                if (logFail > LOG_TIME) {
                    logFail++;
                    ServiceFacade.get(IStatistic.class).logDevBI("httpdns_error", "error", exception == null ? "unknown" : exception.toString(), "log", ((DiagnoseTag) httpRequest.getTag()).getDiagnoseInfo().toString(), "url", url);
                }
            } else {
                if (logFail > LOG_TIME) {
                    logFail++;
                    // Here the "log" field only records whether the request was never built.
                    ServiceFacade.get(IStatistic.class).logDevBI("httpdns_error", "error", exception == null ? "unknown" : exception.toString(), "log", httpRequest == null, "url", url);
                }
            }
            if (httpResponse != null) {
                // The response is closed on every path; its body has already been read into the
                // entity.
                httpResponse.close();
            }
        }
        return naHttpEntity;
    }
}
