/*
 * Base configuration that builds and holds an OkHttpClient together with its cookie store, DNS,
 * domain settings, common headers and params. It also offers cancel and domain-switch helpers on
 * top of that client. The constructor calls overridable config hooks in a fixed order, and later
 * hooks read fields set by earlier ones. Subclasses must supply the user agent, domain and cookie
 * configs and may override the other hooks, and callers reach each piece through getters.
 */
package com.netease.cloudmusic.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cloudmusic.network.apm.AbsApmConfig;
import com.netease.cloudmusic.network.cookie.store.AbsCookieStore;
import com.netease.cloudmusic.network.dns.IHttpDns;
import com.netease.cloudmusic.network.dns.NoHttpDnsImpl;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.httpcomponent.header.HttpHeaders;
import com.netease.cloudmusic.network.httpcomponent.params.HttpParams;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.interceptor.CloudMusicFuckingExceptionInterceptor;
import com.netease.cloudmusic.network.interceptor.CloudMusicInitCookieInterceptor;
import com.netease.cloudmusic.network.interceptor.CloudMusicRetryInterceptor;
import com.netease.cloudmusic.network.interceptor.HttpLoggingInterceptor;
import com.netease.cloudmusic.network.performance.CallPerformanceManager;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Util;

import retrofit2.Retrofit;

/**
 * 网络组件的配置，如果需要自定义网络组件请实现或继承该类
 */
public abstract class AbsNetworkConfig implements IHttpClient {
    protected static final String TAG = "NetworkConfig";
    /**
     * 自定义OkHttpClient的Builder
     */
    private final OkHttpClient.Builder mBuilder;

    /**
     * 用户代理
     */
    protected final String userAgent;

    /**
     * 全局持有OkHttpClient对象
     */
    @NonNull
    protected OkHttpClient mOkHttpClient;

    /**
     * 全局的请求头，如果每个请求不同的header，可以单独设置
     */
    @Nullable
    protected final HttpHeaders mCommonHeaders;

    /**
     * 全局的请求参数，如果每个请求不同的参数，可以单独设置
     */
    @Nullable
    protected final HttpParams mCommonParams;

    /**
     * 全局持有CookieStore对象
     */
    @NonNull
    protected final AbsCookieStore mCookieStore;

    /**
     * 全局持有Dns对象
     */
    @NonNull
    protected final IHttpDns mDns;

    /**
     * 全局持有DomainConfig对象
     */
    @NonNull
    protected final AbsDomainConfig mDomainConfig;

    /**
     * 性能监控配置
     */
    protected final AbsApmConfig mApmConfig;

    protected Retrofit retrofit;

    /**
     * Order matters: configBuilder reads mCookieStore and customCommonHeaders reads userAgent, so
     * both must be set first. These hooks run before any subclass field initialisers, so overrides
     * must not rely on subclass fields.
     */
    protected AbsNetworkConfig() {
        HttpLogger.debug(BuildConfig.DEBUG);
        HttpLogger.d(TAG, "init AbsNetworkConfig start------------------->>>>");

        userAgent = customUA();
        mDomainConfig = configDomain();
        mApmConfig = configApm();
        mCookieStore = configCookie();
        mDns = configDns();
        mBuilder = configBuilder();
        mOkHttpClient = configOKHttpClient(mBuilder);
        mCommonHeaders = customCommonHeaders();
        mCommonParams = customCommonHttpParams();

        HttpLogger.d(TAG, "init AbsNetworkConfig end------------------->>>>");
    }

    protected abstract String customUA();

    protected abstract AbsDomainConfig configDomain();

    protected abstract AbsCookieStore configCookie();

    /**
     * Default returns null, so mApmConfig may be null.
     */
    protected AbsApmConfig configApm(){
        return null;
    }

    /**
     * 默认是不使用HttpDns
     */
    protected IHttpDns configDns() {
        IHttpDns mDns = new NoHttpDnsImpl();
        HttpLogger.d(TAG, mDns.toString());
        return mDns;
    }

    protected OkHttpClient.Builder configBuilder() {
        HttpLogger.d(TAG, "init customBuilder------------------->>>>");
        // Besides the interceptors, this sets mCookieStore as the cookie jar and 10 second read,
        // write and connect timeouts. Its dns comes from a second configDns() call, which is a
        // separate instance from mDns unless an override returns a shared one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log打印
        if (BuildConfig.DEBUG) {
            //设置拦截器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("CloudMusic_Http");
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            // Added only in debug builds; as a network interceptor it runs once per network
            // request, after the application interceptors below.
            builder.addNetworkInterceptor(loggingInterceptor);
        }

        //DNS
        builder.dns(configDns());
        // The performance manager serves as the EventListener factory, so it is asked for a
        // listener for every call.
        builder.eventListenerFactory(CallPerformanceManager.getInstance());

        builder.addInterceptor(new CloudMusicInitCookieInterceptor());
        //增加重试拦截器
        builder.addInterceptor(new CloudMusicRetryInterceptor());
        // Application interceptors run in the order added: cookie init, then retry, then this one.
        builder.addInterceptor(new CloudMusicFuckingExceptionInterceptor());

        //超时时间
        builder.readTimeout(10000, TimeUnit.MILLISECONDS)
               .writeTimeout(10000, TimeUnit.MILLISECONDS)
               .connectTimeout(10000, TimeUnit.MILLISECONDS)
        ;

        //其他统一的配置
        builder.cookieJar(mCookieStore);
        // CLEARTEXT lets plain http URLs through alongside the two TLS specs.
        builder.connectionSpecs(Util.immutableList(ConnectionSpec.MODERN_TLS,
                ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));

        HttpLogger.d(TAG, "init customBuilder-------------------<<<<");
        return builder;
    }

    /**
     * 可以根据自定义builder，再生成okhttpclient
     *
     * @return mOkHttpClient
     */
    protected OkHttpClient configOKHttpClient(OkHttpClient.Builder builder) {
        HttpLogger.d(TAG, "init customOKHttpClient------------------->>>>");
        // After building, the per-host limit is raised from OkHttp's default of 5 to 20 concurrent
        // requests.
        OkHttpClient okHttpClient = builder.build();
        //same host最大并发请求数
        okHttpClient.dispatcher().setMaxRequestsPerHost(20);
        HttpLogger.d(TAG, "init customOKHttpClient-------------------<<<<");
        return okHttpClient;
    }

    /**
     * 公共请求头，设置用户代理
     *
     * @see HttpHeaders
     */
    protected HttpHeaders customCommonHeaders() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("User-Agent",
                getUserAgent());
        return httpHeaders;
    }

    /**
     * 添加公共的参数中，如果有需要添加其他的参数可自己定义其他的HttpParams子类实现
     *
     * @see HttpParams
     */
    protected HttpParams customCommonHttpParams() {
        // Default returns null, so getCommonParams may return null.
        return null;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // mOkHttpClient is not final, so a subclass may replace it; this returns whichever client
        // is current.
        return mOkHttpClient;
    }

    public AbsCookieStore getCookieStore() {
        return mCookieStore;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public void cancelRequest(CloudMusicBaseRequest request) {
        // A request whose call has not been generated yet is left alone.
        Call call = request.getGeneratedCall();
        if (call != null) {
            call.cancel();
        }
    }

    public void cancelRequest(Request request) {
        // Cancels by the OkHttp request's tag, so every call that shares that tag is cancelled,
        // not just this one.
        cancelTag(request.tag());
    }

    /**
     * tag must be non-null because equals is called on it; both queued and running calls are
     * scanned.
     */
    public void cancelTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    public boolean isThisHostUseHttpDnsIp(String host, String ip) {
        return mDns.isThisHostUseHttpDnsIp(host, ip);
    }

    public String getNetworkType() {
        return mDns.getNetworkType();
    }

    public IHttpDns getDns() {
        return mDns;
    }

    public boolean isPacketEncryption() {
        // True here; subclasses may override it.
        return true;
    }

    public AbsDomainConfig getDomainConfig() {
        return mDomainConfig;
    }

    public void changeDomain(String newDomain) {
        // Switching the main domain also clears and re-inits cookies, while changeLookDomain below
        // leaves them untouched.
        mDomainConfig.changeDomain(newDomain);
        mCookieStore.clearAndInitCookie();
    }

    public void changeLookDomain(String newDomain) {
        mDomainConfig.changeLookDomain(newDomain);
    }

    @Override
    public String toString() {
        return "AbsNetworkConfig{" +
                "mBuilder=" + mBuilder +
                ", mOkHttpClient=" + mOkHttpClient +
                ", mCommonHeaders=" + mCommonHeaders +
                ", mCommonParams=" + mCommonParams +
                ", mCookieStore=" + mCookieStore +
                ", mDns=" + mDns +
                ", mDomainConfig=" + mDomainConfig +
                ", mApmConfig=" + mApmConfig +
                '}';
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setApiRetrofit(Retrofit retrofit) {
        // Only stored here; getApiRetrofit returns null until a caller sets it.
        this.retrofit = retrofit;
    }

    public Retrofit getApiRetrofit() {
        return retrofit;
    }
}
