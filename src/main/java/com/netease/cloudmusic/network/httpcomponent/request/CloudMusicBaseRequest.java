/*
 * Builds and runs one OkHttp request per instance. The constructor seeds headers and params from
 * the shared network config. Fluent setters, which return the subclass type R, adjust the URL,
 * params, headers, timeouts, interceptors and two bit sets of flags. createCall then turns that
 * state into a Call by running generateRequestBody, wrapRequestBody, generateRequest and
 * generateCall in that order; subclasses supply the body and the Request. Any setter that changes
 * the client itself marks the request for rebuild, so generateCall derives a per-request client
 * from the shared one instead of reusing it.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import android.net.Uri;

import com.netease.cloudmusic.network.AbsNetworkConfig;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.call.AsyncCall;
import com.netease.cloudmusic.network.callback.CacheCallback;
import com.netease.cloudmusic.network.callback.CloudMusicHttpCallback;
import com.netease.cloudmusic.network.callback.SimpleCallback;
import com.netease.cloudmusic.network.convert.IConverter;
import com.netease.cloudmusic.network.convert.JsonConverter;
import com.netease.cloudmusic.network.convert.StringConvert;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.header.HttpHeaders;
import com.netease.cloudmusic.network.httpcomponent.params.HttpParams;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.interceptor.CloudMusicInitCookieInterceptor;
import com.netease.cloudmusic.network.utils.CloudMusicHttpUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class CloudMusicBaseRequest<R extends CloudMusicBaseRequest> {
    /**
     * Default OkHttp flags: only FOLLOW_REDIRECTS is set, so redirects are followed unless turned
     * off.
     */
    private static final int OK_DEFAULT_PREF = 0b10;
    /**
     * Default custom flags: only RETRY_WHEN_IOEXCEPTION is set, so retry on network exceptions is
     * on unless turned off.
     */
    private static final int CUSTOM_DEFAULT_PREF = 0b10;
    /**
     * Both flag sets are seeded through overridable methods during field initialization, which
     * runs before subclass fields are assigned, so overrides should return constants.
     */
    private int mCustomRequestPrefs = getCustomDefaultPref();
    private int mOKRequestPrefs = getOKDefaultPref();

    /**
     * Bits of mOKRequestPrefs; any value other than the default makes setOKRequestPref mark the
     * client for rebuild.
     */
    public interface OK_REQUEST_PREF_MASK {
        int FOLLOW_REDIRECTS = 0b10;
        int SPECIAL_NOPROXY = 0b100;//false 会走wifi代理
        int CUSTOM_COOKIE_JAR = 0b1;

    }

    protected HttpParams mParams = new HttpParams();
    protected HttpHeaders mHeaders = new HttpHeaders();

    protected String mMethod;
    protected Uri mUri = Uri.EMPTY;
    protected int mReadTimeOut;
    protected int mWriteTimeOut;
    protected int mConnectTimeout;
    protected CacheCallback mCacheCallback;
    protected CloudMusicHttpCallback mCallback;
    protected IConverter mConverter;
    /**
     * Set by every setter that changes the client and never cleared, so once true every later
     * generateCall builds a new client.
     */
    protected boolean mNeedRebuildRequest = false;
    private SocketFactory mSocketFactory;
    /**
     * Extra interceptors added to the rebuilt client in insertion order; adding the same instance
     * twice keeps one entry.
     */
    private LinkedHashSet<Interceptor> mInterceptors;
    /**
     * Interceptor classes stripped from the rebuilt client, matched by exact runtime class, so
     * subclasses of a listed class are kept.
     */
    private LinkedHashSet<Class<Interceptor>> mRemovedInterceptors;//需要移除的

    /**
     * Last Call built by createCall; it stays null until then, which cancel and isCanceled both
     * allow for.
     */
    private Call mCall;
    protected Request mRequest;
    /**
     * the retry count
     */
    private int mRetryedCount = 0;


    /**
     * Common headers and params from the config are put before requestParams, and mTag is set to
     * this request so that generateRequest implementations can attach it to the OkHttp Request.
     */
    public CloudMusicBaseRequest(String url, Map<String, ?> requestParams) {
        this.mUri = generateUri(url);
        AbsNetworkConfig factory = NetworkFacade.getInstance().getConfig();
        if (factory.getCommonHeaders() != null) {
            mHeaders.put(factory.getCommonHeaders());
        }
        if (factory.getCommonParams() != null) {
            mParams.put(factory.getCommonParams());
        }
        params(requestParams);
        mTag = this;

    }

    protected int getOKDefaultPref() {
        return OK_DEFAULT_PREF;
    }

    protected int getCustomDefaultPref() {
        return CUSTOM_DEFAULT_PREF;
    }

    /**
     * @return 派生类可在这里包装请求体
     */
    public RequestBody wrapRequestBody(RequestBody requestBody) {
        return requestBody;
    }


    protected CloudMusicResponse wrapResponse(Response response) {
        return CloudMusicResponse.wrap(response, this);
    }


    /**
     * 需要时用重建的 client 创建 call，否则用共享的 client
     */
    public Call generateCall(Request request) {
        // Recording the request here as well means getRequest always reflects the Request behind
        // the most recent Call.
        mRequest = request;
        boolean needRebuild = isNeedRebuildRequest();
        if (!needRebuild) {
            return NetworkFacade.getInstance().getOkHttpClient().newCall(request);
        }
        OkHttpClient.Builder okbuilder = generateBuilder();
        return okbuilder.build().newCall(request);
    }

    /**
     * Starts from the shared client, so whatever is not overridden here is kept. Timeouts are
     * applied only when positive; 0 leaves the shared client's value in place.
     */
    protected OkHttpClient.Builder generateBuilder() {
        OkHttpClient.Builder okhttpbuilder = NetworkFacade
                .getInstance()
                .getOkHttpClient()
                .newBuilder();
        if (mReadTimeOut > 0) {
            okhttpbuilder.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
        }
        if (mWriteTimeOut > 0) {
            okhttpbuilder.writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS);
        }

        if (mConnectTimeout > 0) {
            okhttpbuilder.connectTimeout(mConnectTimeout, TimeUnit.MILLISECONDS);
        }

        if (needAddInterceptors()) {
            for (Interceptor interceptor : mInterceptors) {
                okhttpbuilder.addInterceptor(interceptor);
            }
        }

        if (mSocketFactory != null) {
            okhttpbuilder.socketFactory(mSocketFactory);
        }

        // Runs after the additions, so an interceptor added through addInterceptor is dropped too
        // if its exact class was passed to removeInterceptor; only application interceptors are
        // scanned, not network interceptors.
        if (needRemoveInterceptors()) {
            Iterator<Interceptor> iterator = okhttpbuilder.interceptors().iterator();
            while (iterator.hasNext()) {
                Interceptor interceptor = iterator.next();
                if (mRemovedInterceptors.contains(interceptor.getClass())) {
                    iterator.remove();
                }
            }
        }

        if (isNoProxy()) {
            okhttpbuilder.proxy(Proxy.NO_PROXY);
        }
        if (needCustomCookieJar()) {
            okhttpbuilder.cookieJar(getCustomCookieJar());
        }
        // Only the off case is applied; with the bit set the builder keeps the shared client's
        // redirect setting.
        if (!isFollowRedirects()) {
            okhttpbuilder.followRedirects(false);
        }
        return okhttpbuilder;
    }

    /**
     * Final and set to this in the constructor, so every Request built from this object is tagged
     * with the request itself.
     */
    protected final Object mTag;

    /**
     * The body must exist before wrapRequestBody, and generateRequest needs the wrapped body. The
     * Call is stored so that cancel and isCanceled can reach it, and each invocation builds a
     * fresh Request and Call.
     */
    public final Call createCall() {
        RequestBody requestBody = generateRequestBody();
        RequestBody wrappedRequestBody = wrapRequestBody(requestBody);
        mRequest = generateRequest(wrappedRequestBody);
        mCall = generateCall(mRequest);
        return mCall;
    }

    public abstract RequestBody generateRequestBody();

    public abstract Request generateRequest(RequestBody requestBody);


    public Call getGeneratedCall() {
        return mCall;
    }

    public void executeAsyncCall(CloudMusicHttpCallback callback) {
        // A null callback is replaced with a SimpleCallback in mCallback.
        mCallback = callback == null ? new SimpleCallback() : callback;
        new AsyncCall<R>(this).execute(callback);
    }

    public R url(String url) {
        this.mUri = Uri.parse(url);
        return (R) this;
    }

    public R readTimeOut(int readTimeOut) {
        this.mReadTimeOut = readTimeOut;
        this.needRebuildRequst();
        return (R) this;
    }

    public int getTimeOut() {
        // Falls back to 10000 ms when unset; for example, after readTimeOut(0) this reports 10000
        // even though generateBuilder leaves the client's own read timeout in place.
        return mReadTimeOut == 0 ? 10 * 1000 : mReadTimeOut;
    }

    public R writeTimeOut(int writeTimeOut) {
        this.mWriteTimeOut = writeTimeOut;
        this.needRebuildRequst();
        return (R) this;
    }

    public R socketFactory(SocketFactory socketFactory) {
        // A null factory is ignored and does not trigger a rebuild.
        if (socketFactory != null) {
            this.mSocketFactory = socketFactory;
            this.needRebuildRequst();
        }
        return (R) this;
    }

    public R connTimeOut(int connTimeOut) {
        this.mConnectTimeout = connTimeOut;
        this.needRebuildRequst();
        return (R) this;
    }


    public R noProxy() {
        setOKRequestPref(OK_REQUEST_PREF_MASK.SPECIAL_NOPROXY, true);
        return (R) this;
    }

    /**
     * Bits of mCustomRequestPrefs; changing them never marks the client for rebuild.
     */
    public interface CUSTOM_REQUEST_PREF_MASK {
        /**
         * force https
         */
        int FORCE_HTTPS = 0b1;
        /**
         * retry on some network exceptions
         */
        int RETRY_WHEN_IOEXCEPTION = 0b10;
        /**
         * the response is encrypted
         */
        int ENCRYPT_RESPONSE = 0b100;
        /**
         * INIT_REQUEST 初始化请求
         */
        int INIT_REQUEST = 0b1000;

        /**
         * 是否是批量请求
         */
        int BATCH = 0b10000;

    }

    /**
     * Passing true also strips CloudMusicInitCookieInterceptor from the rebuilt client; passing
     * false clears the flag but does not undo an earlier removal.
     */
    public R initRequest(boolean initRequest) {
        setCustomRequestPref(CUSTOM_REQUEST_PREF_MASK.INIT_REQUEST, initRequest);
        if (initRequest) {
            removeInterceptor(CloudMusicInitCookieInterceptor.class);
        }
        return (R) this;
    }

    public boolean isInitRequest() {
        return hasRequestPref(mCustomRequestPrefs, CUSTOM_REQUEST_PREF_MASK.INIT_REQUEST);
    }

    public boolean isNoProxy() {
        return hasRequestPref(mOKRequestPrefs, OK_REQUEST_PREF_MASK.SPECIAL_NOPROXY);
    }

    /**
     * Sets connect, write and read timeouts to the same value in milliseconds; only positive
     * values reach the client.
     */
    public R timeOut(int timeOut) {
        this.mConnectTimeout = timeOut;
        this.mWriteTimeOut = timeOut;
        this.mReadTimeOut = timeOut;
        this.needRebuildRequst();
        return (R) this;
    }


    public R enableCache(CacheCallback cacheCallback) {
        this.mCacheCallback = cacheCallback;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        mHeaders.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        mHeaders.put(key, value);
        return (R) this;
    }


    public R params(HttpParams params) {
        mParams.put(params);
        return (R) this;
    }

    public R params(Map<String, ?> params) {
        mParams.put(params);
        return (R) this;
    }

    @Deprecated
    public R params(String key, String value) {
        mParams.put(key, value);
        return (R) this;
    }

    public R params(String... objectArray) {
        HttpParams params = CloudMusicHttpUtils.buildParmas(objectArray);
        return params(params);
    }

    /**
     * @param objects this is not array ;for example : key1,value1,key2,value2,key3,value3,....
     */
    public R paramsObject(Object... objects) {
        HttpParams params = CloudMusicHttpUtils.buildObjectParmas(objects);
        return params(params);
    }

    public R setCallback(CloudMusicHttpCallback callback) {
        mCallback = callback;
        return (R) this;
    }

    public R customCookieJar(boolean customCookieJar) {
        setOKRequestPref(OK_REQUEST_PREF_MASK.CUSTOM_COOKIE_JAR, customCookieJar);
        return (R) this;
    }

    /**
     * 重建okhttp client
     */
    public R needRebuildRequst() {
        mNeedRebuildRequest = true;
        return (R) this;
    }

    /**
     * 是否需要重建okhttp请求
     */
    public boolean isNeedRebuildRequest() {
        return mNeedRebuildRequest;
    }


    public R followRedirects(boolean isFollow) {
        setOKRequestPref(OK_REQUEST_PREF_MASK.FOLLOW_REDIRECTS, isFollow);
        return (R) this;
    }

    public R forceHttps(boolean forceHttps) {
        setCustomRequestPref(CUSTOM_REQUEST_PREF_MASK.FORCE_HTTPS, forceHttps);
        return (R) this;
    }

    /**
     * Sets or clears the given bits; unlike setOKRequestPref, this never requests a client
     * rebuild.
     */
    private void setCustomRequestPref(int customPref, boolean on) {
        if (on) {
            mCustomRequestPrefs |= customPref;
        } else {
            mCustomRequestPrefs &= ~customPref;
        }
    }

    private void setOKRequestPref(int okPref, boolean on) {
        if (on) {
            mOKRequestPrefs |= okPref;
        } else {
            mOKRequestPrefs &= ~okPref;
        }
        // Compared against the default rather than the previous value: noProxy turns 0b10 into
        // 0b110 and forces a rebuild, while followRedirects(true) leaves 0b10 and adds none.
        // Returning to the default does not clear an earlier rebuild mark.
        if (mOKRequestPrefs != getOKDefaultPref()) {//需要重建client
            needRebuildRequst();
        }
    }

    public R retryWhenSomeNetWorkException(boolean retryWhenIOException) {
        setCustomRequestPref(CUSTOM_REQUEST_PREF_MASK.RETRY_WHEN_IOEXCEPTION, retryWhenIOException);
        return (R) this;
    }

    public boolean isRetryWhenSomeNetWorkException() {
        return hasRequestPref(mCustomRequestPrefs, CUSTOM_REQUEST_PREF_MASK.RETRY_WHEN_IOEXCEPTION);
    }

    public boolean isForceHttps() {
        return hasRequestPref(mCustomRequestPrefs, CUSTOM_REQUEST_PREF_MASK.FORCE_HTTPS);
    }

    public boolean needCustomCookieJar() {
        return hasRequestPref(mOKRequestPrefs, OK_REQUEST_PREF_MASK.CUSTOM_COOKIE_JAR);
    }

    /**
     * Used by generateBuilder only when CUSTOM_COOKIE_JAR is set; this base version stores and
     * sends no cookies.
     */
    public CookieJar getCustomCookieJar() {
        return CookieJar.NO_COOKIES;
    }

    //default follow
    public boolean isFollowRedirects() {
        return hasRequestPref(mOKRequestPrefs, OK_REQUEST_PREF_MASK.FOLLOW_REDIRECTS);
    }


    //interceptors
    public R addInterceptor(Interceptor interceptor) {
        // Every addition marks the client for rebuild, even when the interceptor is already in the
        // set.
        if (mInterceptors == null) {
            this.mInterceptors = new LinkedHashSet<>(2);
        }
        mInterceptors.add(interceptor);
        this.needRebuildRequst();
        return (R) this;
    }

    public R removeInterceptor(Class clazz) {
        if (mRemovedInterceptors == null) {
            mRemovedInterceptors = new LinkedHashSet<>(1);
        }
        mRemovedInterceptors.add(clazz);
        this.needRebuildRequst();
        return (R) this;
    }

    public boolean needAddInterceptors() {
        return mInterceptors != null && mInterceptors.size() > 0;
    }

    public boolean needRemoveInterceptors() {
        return mRemovedInterceptors != null && mRemovedInterceptors.size() > 0;
    }

    public int getRetryedCount() {
        return mRetryedCount;
    }


    /**
     * Post-increment returns the count before this retry: the first call returns 0, after which
     * getRetryedCount gives 1.
     */
    public int retryedAgain() {
        return mRetryedCount++;
    }

    private boolean hasRequestPref(int prefs, int pref) {
        // True when any bit of pref is set in prefs.
        return (prefs & pref) != 0;
    }


    public HttpParams getParams() {
        return mParams;
    }

    public HttpHeaders getHeaders() {
        return mHeaders;
    }

    public final String getUrl() {
        return mUri.toString();
    }

    public Object getTag() {
        return mTag;
    }

    public Request getRequest() {
        return mRequest;
    }

    public final Request.Builder getBaseRequestBuilderWithCommonHeader() {
        // Returns a builder prefilled with mHeaders, which already holds the config's common
        // headers plus any added later.
        return CloudMusicHttpUtils.appendHeaders(mHeaders);
    }

    //是否对回包进行解密
    public boolean isResponseEncrypt() {
        int pref = CUSTOM_REQUEST_PREF_MASK.ENCRYPT_RESPONSE;
        return hasRequestPref(mCustomRequestPrefs, pref);
    }

    public R encryptResponse(boolean encrypt) {
        int pref = CUSTOM_REQUEST_PREF_MASK.ENCRYPT_RESPONSE;
        setCustomRequestPref(pref, encrypt);
        return (R) this;
    }

    public boolean isBatchRequest() {
        int pref = CUSTOM_REQUEST_PREF_MASK.BATCH;
        return hasRequestPref(mCustomRequestPrefs, pref);
    }

    public R batchRequest(boolean isBatch) {
        int pref = CUSTOM_REQUEST_PREF_MASK.BATCH;
        setCustomRequestPref(pref, isBatch);
        return (R) this;
    }


    public CloudMusicBaseRequest(String url) {
        this(url, null);
    }

    public CloudMusicHttpCallback getCallback() {
        return mCallback;
    }


    public String getMethod() {
        return mMethod;
    }

    public Uri generateUri(String url) {
        // Stores the parsed Uri in mUri as a side effect, in addition to returning it.
        this.mUri = Uri.parse(url);
        return this.mUri;
    }


    public IConverter getConverter() {
        return mConverter;
    }

    public R converter(IConverter converter) {
        this.mConverter = converter;
        return (R) this;
    }


    public void cancel() {
        Call call = getGeneratedCall();
        if (call != null) call.cancel();
    }

    public boolean isCanceled() {
        // With no Call built yet, the request counts as canceled.
        return mCall != null ? mCall.isCanceled() : true;
    }


    public boolean isInterrupted(Exception e) {
        // SocketTimeoutException extends InterruptedIOException, so it is excluded explicitly: a
        // timeout is not an interruption, while other InterruptedIOExceptions, or any exception
        // after cancellation, are.
        return isCanceled() || (e instanceof InterruptedIOException && !(e instanceof SocketTimeoutException));
    }


    /**
     * Each invocation builds a new call. A CloudMusicHttpException carried as the cause of an
     * IOException is rethrown unwrapped, so callers can catch it by its own type.
     */
    public CloudMusicResponse execute() throws IOException, CloudMusicHttpException {
        try {
            Call call = createCall();
            Response response = call.execute();
            return wrapResponse(response);
        } catch (IOException e) {
            //判断异常内部是不是CloudMusicHttpException
            if (e.getCause() instanceof CloudMusicHttpException) {
                throw (CloudMusicHttpException) e.getCause();
            }
            throw e;
        }
    }


    public JSONObject executeJson() throws IOException, CloudMusicHttpException {
        // Replaces any converter already set; the cast assumes JsonConverter produces a JSONObject
        // body.
        mConverter = JsonConverter.create();
        return (JSONObject) execute().cbody();
    }

    public String executeString() throws IOException, CloudMusicHttpException {
        // Replaces any converter already set; the cast assumes StringConvert produces a String
        // body.
        mConverter = StringConvert.create();
        return (String) execute().cbody();
    }

}
