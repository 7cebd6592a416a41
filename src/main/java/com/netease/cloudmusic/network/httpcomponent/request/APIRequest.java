/*
 * Turns a POST request into the encrypted form that the API expects, then runs it and turns server
 * result codes into exceptions. prepareParams merges the caller's params, the URI query items, an
 * anti-spam token and a "header" object into one JSON object. It passes that object and the path
 * through encryptData and keeps only a single "params" field. generateUri rewrites "/api/" paths
 * to "/eapi/" and may switch the scheme to https. The execute methods read the "code" field
 * through parseCode and wrap IOException as ApiException(2). They route CloudMusicHttpException
 * through handleCloudMusicHttpException. executeAPI can also serve and refresh a cached JSON copy
 * through a CacheCallback.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.abtest2.IABTestManager;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.callback.CacheCallback;
import com.netease.cloudmusic.network.callback.DamnCareCodeCallback;
import com.netease.cloudmusic.network.callback.JsonParseCallback;
import com.netease.cloudmusic.network.convert.JsonConverter;
import com.netease.cloudmusic.network.convert.TypeConverter;
import com.netease.cloudmusic.network.cookie.store.AbsCookieStore;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.network.exception.ApiLogicException;
import com.netease.cloudmusic.network.exception.AuthException;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.exception.CloudMusicHttpResponseConvertException;
import com.netease.cloudmusic.network.exception.CloudMusicNetworkInterruptException;
import com.netease.cloudmusic.network.exception.HighFrequencyException;
import com.netease.cloudmusic.network.exception.HttpRequestException;
import com.netease.cloudmusic.network.httpcomponent.params.HttpParams;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.interceptor.CloudMusicHttpsInterceptor;
import com.netease.cloudmusic.network.utils.CloudMusicHttpUtils;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.service.api.AntiSpamService;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * ApiRequest 封装了默认加密逻辑和执行逻辑
 */
public class APIRequest extends PostRequest<APIRequest> {
    /**
     * Read once per instance from the "noCookieInForm" A/B test group. When true, prepareParams
     * sends an empty header instead of copying cookies into the form.
     */
    private final boolean mNoCookieInApiForm;

    public APIRequest(String url) {
        this(url, null);
    }

    public APIRequest(String url, Map<String, ?> params) {
        super(url, params);
        mNoCookieInApiForm = ServiceFacade.get(IABTestManager.class).checkBelongGroupT("noCookieInForm");
    }

    /**
     * Looked up per instance and may be null, so prepareParams checks it before adding the token.
     */
    private AntiSpamService antiSpamService = ServiceFacade.get("antiSpam", AntiSpamService.class);

    /**
     * Adds bit value 4 to whatever flags the parent returns, keeping all of the parent's bits.
     */
    @Override
    protected int getCustomDefaultPref() {
        return super.getCustomDefaultPref() | 4;
    }

    /**
     * Returns mParams untouched when mUri is not set yet. Otherwise it returns a params object
     * whose only entry is "params", the encrypted JSON of every merged value.
     */
    @Override
    protected HttpParams prepareParams() {
        if (mUri == null) {
            return mParams;
        }

        HttpParams tempHttpParams = HttpParams.copyHttpParams(mParams);
        // 原始 query
        String query = mUri.getQuery();
        String path = mUri.getPath();

        Map<String, Object> newParams = tempHttpParams.getParamsMap();

        // 从 params 中取出 cache_key, 如果存在就添加到 mUri 中
        Object cacheValue = newParams.remove("cache_key");
        // The query was captured before this append, so cache_key goes only into the URL and never
        // into the encrypted body.
        if (cacheValue != null) {
            mUri = mUri.buildUpon().appendQueryParameter("cache_key", cacheValue.toString()).build();
        }

        try {
            // 将 query 中的参数全部添加到 post 的参数中
            if (query != null) {
                // Query items override same-named params. For example "id=5&flag" gives id "5" and
                // flag null, and in "a=b=c" only "b" is kept.
                String[] ss = query.split("&");
                for (String s : ss) {
                    String[] queryItemParts = s.split("=");
                    newParams.put(queryItemParts[0], queryItemParts.length > 1 ? queryItemParts[1] : null);
                }
            }

            if (antiSpamService != null) {
                antiSpamService.appendMusicYdTokenWithUrl(mUri.toString(), newParams);
            }

            // 将参数转换为 json object
            JSONObject jsonParams = (JSONObject) JSON.toJSON(newParams);
            if (BuildConfig.DEBUG) {
                HttpLogger.d(mUri.toString() + " ----> jsonParams: \n" + jsonParams.toString());
            }

            // 用于屏蔽表单请求中的 Cookie
            if (BuildConfig.DEBUG || mNoCookieInApiForm) {
                // Debug builds and the A/B group send the string "{}" rather than an object, so no
                // cookies leave in the form.
                jsonParams.put("header", "{}");
            } else {
                JSONObject header = new JSONObject();
                AbsCookieStore cookieStore = NetworkFacade.getInstance().getCookieStore();
                // Only the cookies stored for this request's URL go into the header, as
                // name-to-value pairs.
                List<Cookie> domainCookies = cookieStore.loadCookie(HttpUrl.parse(mUri.toString()));
                if (domainCookies != null) {
                    for (Cookie cookie : domainCookies) {
                        header.put(cookie.name(), cookie.value());
                    }
                }
                // The id joins the current millis and the thread id, for example
                // "1700000000000_12".
                header.put("requestId", System.currentTimeMillis() + "_" + Thread.currentThread().getId());
                jsonParams.put("header", header);
            }

            // A caller-supplied e_r value decides response decryption as-is. Otherwise
            // isResponseEncrypt decides, and debug builds also need isPacketEncryption; the choice
            // is then written back as "true" or "false".
            if (!jsonParams.containsKey(getEncryptKey())) {
                // 接口是否加密由外部添加参数 e_r 来进行确定
                boolean encrypt = isResponseEncrypt();
                if (BuildConfig.DEBUG && encrypt) {
                    encrypt = CloudMusicHttpUtils.isPacketEncryption();
                }
                encryptResponse(encrypt);
                jsonParams.put(getEncryptKey(), encrypt + "");
            } else {
                encryptResponse(jsonParams.getBoolean(getEncryptKey()));
            }

            // Clearing before the put below means the sent form carries nothing but the encrypted
            // "params" field.
            tempHttpParams.clear();
            // 将 json object 加密进行传输
            String data = jsonParams.toString();
            // 如果加密的是 eapi/ 传给后端版需要改一下
            String url = path.replaceFirst("/eapi/", "/api/");
            // The path is encrypted in its "/api/" form, so "/eapi/song/detail" is passed as
            // "/api/song/detail".
            String params = encryptData(url, data);
            if (BuildConfig.DEBUG) {
                HttpLogger.d(mUri.toString() + " ----> encryptParams: \n" + params);
            }

            // An empty result stops debug builds with a RuntimeException. Release builds log a dev
            // BI event and still send the empty value.
            if (TextUtils.isEmpty(params)) {
                if (BuildConfig.DEBUG) {
                    HttpLogger.d("data" + data + ", url" + url + ", params" + params);
                    throw new RuntimeException("PARAMS EXCEPTION");
                } else {
                    ServiceFacade.get(IStatistic.class).logDevBI("PARAMS_FAIL", "data", data, "url", url, "params", params, "cookieInForm", mNoCookieInApiForm);
                }
            }
            tempHttpParams.put("params", params);
        } catch (JSONException e) {
            // A JSON failure is only printed. The copy is then returned as it stood when the
            // exception was thrown, which may still hold the unencrypted values.
            e.printStackTrace();
        }
        return tempHttpParams;
    }

    /**
     * Subclasses can override this to change which param key carries the response-encryption flag.
     */
    protected String getEncryptKey() {
        return "e_r";
    }

    /**
     * Subclasses can override this to change how the path and JSON are turned into the "params"
     * value.
     */
    protected String encryptData(String url, String data) {
        return NeteaseMusicUtils.serialdata(url, data);
    }

    /**
     * Absolute URLs keep their host and only get their path and scheme rewritten. Relative paths
     * are built from the domain config.
     */
    @Override
    public Uri generateUri(String url) {
        Uri uri = Uri.parse(url);
        boolean isAbsolute = uri.isAbsolute();
        AbsDomainConfig domain = NetworkFacade.getInstance().getDomainConfig();

        String apiUrl;
        if (isAbsolute) {
            // 以完整 URL 指定的路径，要校验是否属于当前 domain
            boolean httpsEnable = "http".equals(uri.getScheme())
                    && (isForceHttps() || CloudMusicHttpsInterceptor.supportHttps(uri.getHost()));

            List<String> pathSegments = uri.getPathSegments();
            // The store and live prefixes are matched on the first two path segments, so
            // "/store/api/x" is treated differently from a plain "/api/".
            boolean isStoreApi = pathSegments.size() > 1 &&
                    ("/" + pathSegments.get(0) + "/" + pathSegments.get(1) + "/").equals("/store/api/");
            boolean isLiveApi = pathSegments.size() > 1 &&
                    ("/" + pathSegments.get(0) + "/" + pathSegments.get(1) + "/").equals("/live/api/");

            // Debug builds reject any host that is neither the API domain nor the app domain,
            // unless the path has a store or live prefix.
            if (BuildConfig.DEBUG
                    && !domain.getAPIDomain().equals(uri.getHost())
                    && !isStoreApi && !isLiveApi
                    && !domain.getAppDomain().equals(uri.getHost())) {
                throw new RuntimeException("host must be " + domain.getAPIDomain());
            }
            if (isStoreApi) {
                apiUrl = url.replaceFirst("/store/api/", "/store/eapi/");
            } else if (isLiveApi) {
                apiUrl = url.replaceFirst("/live/api/", "/live/eapi/");
            } else {
                apiUrl = url.replaceFirst("/api/", "/eapi/");
            }
            if (httpsEnable) {
                apiUrl = apiUrl.replaceFirst("http", "https");
            }
        } else {
            // 相对路径通过 domain 配置直接拼成完整 url
            boolean httpsEnable = isForceHttps()
                    || CloudMusicHttpsInterceptor.supportHttps(domain.getAppDomain());

            apiUrl = domain.getApiUrl(httpsEnable, true, url);
        }

        return Uri.parse(apiUrl);
    }

    public void executeAPI() {
        executeAPI(null);
    }

    /**
     * execute with {@link JsonParseCallback}
     *
     * @param jsonParseCallback jsonParseCallback, can be null
     * @param myCodes           ignore these undefined standard code
     */
    public <T> T executeAPI(final JsonParseCallback<T> jsonParseCallback, int... myCodes) {
        // Any cached copy is handed to the callback before the network call, so the callback may
        // see cached data and then fresh data. Cache parse errors are printed and skipped.
        try {
            CacheCallback cacheCallback = null;
            // The cache callback comes from mTag, and it is used only when mTag is a
            // CloudMusicBaseRequest and a parse callback was given.
            if (mTag instanceof CloudMusicBaseRequest && jsonParseCallback != null) {
                cacheCallback = ((CloudMusicBaseRequest) mTag).mCacheCallback;
                if (cacheCallback != null) {
                    String cacheContent = CloudMusicHttpUtils.readRequestCache(mUri.toString());
                    if (StringUtils.isNotBlank(cacheContent)) {
                        try {
                            org.json.JSONObject cacheObj = new org.json.JSONObject(cacheContent);
                            cacheCallback.onCacheGet(jsonParseCallback.parse(cacheObj));
                        } catch (org.json.JSONException e) {
                            // ignore
                            e.printStackTrace();
                        }
                    }
                }
            }

            // This calls the parent's executeJson directly, skipping this class's override, so the
            // empty check and batch logging are repeated here.
            org.json.JSONObject result = super.executeJson();
            if (result == null) {
                throw new ApiException(1, "empty data");
            } else {
                // A missing "code" reads as 0, which is not 200, so parseCode throws:
                // ApiLogicException when a message exists, else ApiException(1).
                int code = result.optInt("code");
                if (BuildConfig.DEBUG && isBatchRequest()) {
                    logBatchRequest(result);
                }
                if (code != 200) {
                    boolean isUndefinedCode = false;
                    // Codes in myCodes skip error handling and the body is still parsed. For
                    // example, with myCodes {501}, a result with code 501 reaches parseResponse.
                    for (int myCode : myCodes) {
                        if (code == myCode) {
                            isUndefinedCode = true;
                            break;
                        }
                    }

                    if (!isUndefinedCode) {
                        // for biz code
                        processErrorCode(code, optMessage(result));
                    }
                }
                return parseResponse(cacheCallback, result, jsonParseCallback);
            }
        } catch (org.json.JSONException e) {
            throw new ApiException(1, e);
        } catch (IOException e) {
            throw new ApiException(2, e);
        } catch (CloudMusicHttpException e) {
            handleCloudMusicHttpException(e);
        }

        // This line is reached only if an override of handleCloudMusicHttpException returns
        // without throwing, since the base version throws on every branch.
        return null;
    }

    public <T> T executeType(Class<T> clazz) {
        return executeTypeWithCustomConverter(new TypeConverter<T>(clazz));
    }

    public <T> T executeTypeWithCustomConverter(TypeConverter<T> converter) {
        return executeTypeWithCustomConverter(converter, null);
    }

    public <T> List<T> executeListType(Class<T> clazz) {
        return executeListTypeWithConverter(new TypeConverter<T>(clazz));
    }

    public <T> List<T> executeListTypeWithConverter(TypeConverter<T> converter) {
        return executeListTypeWithConverter(converter, null);
    }

    public <T> T executeTypeWithCustomConverter(TypeConverter<T> converter, DamnCareCodeCallback damnCareCodeCallback) {
        // The converter is stored on the request before execute() runs.
        mConverter = converter;
        try {
            try {
                return (T) execute().cbody();
            } catch (TypeConverter.TypeConvertException convertException) {
                // When the callback claims the error code, the exception is swallowed and null is
                // returned. Otherwise the original conversion exception is rethrown, unless
                // processErrorCode has already thrown.
                if (!processDamnCareCode(damnCareCodeCallback, convertException)) {
                    throw convertException;
                }
            }
        } catch (IOException e) {
            throw new ApiException(2, e);
        } catch (CloudMusicHttpException e) {
            handleCloudMusicHttpException(e);
        }
        return null;
    }

    public <T> List<T> executeListTypeWithConverter(TypeConverter<T> converter, DamnCareCodeCallback damnCareCodeCallback) {
        mConverter = converter;
        try {
            try {
                CloudMusicResponse<T> response = this.execute();
                // The list is built by running the converter again on the raw response, rather
                // than taken from the response body.
                return ((TypeConverter<T>) mConverter).convertTypeList(response.getCloudMusicBaseRequest(), response.getRawResponse());
            } catch (TypeConverter.TypeConvertException convertException) {
                if (!processDamnCareCode(damnCareCodeCallback, convertException)) {
                    throw convertException;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new ApiException(2, e);
        } catch (CloudMusicHttpException e) {
            handleCloudMusicHttpException(e);
        }
        return null;
    }

    /**
     * Returns true only when the callback lists the exception's code, after calling
     * onDamnCareCode. With no callback, or an unlisted code, processErrorCode throws for any code
     * other than 200.
     */
    private boolean processDamnCareCode(DamnCareCodeCallback damnCareCodeCallback, TypeConverter.TypeConvertException convertException) {
        int code = convertException.getErrorCode();
        String msg = convertException.getMessage();
        if (damnCareCodeCallback != null) {
            int[] myCodes = damnCareCodeCallback.damnCareCode();
            // An empty or null code list fails loudly in debug builds. Release builds return false
            // without calling processErrorCode, so the caller rethrows the original exception.
            if (myCodes == null || myCodes.length == 0) {
                if (BuildConfig.DEBUG) {
                    throw new RuntimeException("what's wrong with you");
                } else {
                    // not define code return
                    return false;
                }
            }

            for (int myCode : myCodes) {
                if (code == myCode) {
                    damnCareCodeCallback.onDamnCareCode(code);
                    return true;
                }
            }
        }
        processErrorCode(code, msg);
        return false;
    }

    /**
     * extract error msg from json
     *
     * @param result result
     * @return error msg
     */
    protected String optMessage(org.json.JSONObject result) {
        // Returns null when there is no "message", which later decides between ApiLogicException
        // and ApiException(1).
        return result != null ? result.optString("message", null) : null;
    }

    /**
     * process code except 200
     *
     * @param code     code
     * @param errorMsg errorMsg
     */
    protected void processErrorCode(int code, String errorMsg) {
        parseCode(code, errorMsg);
    }

    protected void logBatchRequest(org.json.JSONObject result) {
        if (!BuildConfig.DEBUG) {
            return;
        }
        try {
            if (mParams != null) {
                Map<String, Object> paramsMap = mParams.getParamsMap();
                HttpLogger.d("BatchRequest", "------------------- begin ------------------>");
                for (String api : paramsMap.keySet()) {
                    // Each param key is looked up in the result. A missing key throws, is caught
                    // below, and ends the logging loop early.
                    org.json.JSONObject indexResult = result.getJSONObject(api);
                    int code = indexResult.optInt("code", -1);
                    if (code != 200) {
                        HttpLogger.w("BatchRequest", "api: " + api + ", code:" + code);
                    } else {
                        HttpLogger.d("BatchRequest", "api: " + api + ", code:" + code);
                    }
                }
                HttpLogger.d("BatchRequest", "<------------------- end ------------------");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private <T> T parseResponse(CacheCallback cacheCallback, org.json.JSONObject result, JsonParseCallback<T> jsonParseCallback) throws org.json.JSONException {
        T response = null;
        if (jsonParseCallback != null) {
            response = jsonParseCallback.parse(result);
        }

        // The result is written to the cache only for a JsonConverter and when both callbacks
        // exist, keyed by the full URI.
        if (cacheCallback != null && mConverter instanceof JsonConverter && jsonParseCallback != null && result != null) {
            CloudMusicHttpUtils.cacheRequest(mUri.toString(), result.toString());
        }
        return response;
    }

    /**
     * handle result for json type: handle empty result and throw exception
     */
    @Override
    @Deprecated
    public org.json.JSONObject executeJson() {
        // A null body becomes ApiException(1). Transport and HTTP failures are converted to
        // exceptions the same way as in executeAPI.
        try {
            org.json.JSONObject result = super.executeJson();
            if (result == null) {
                throw new ApiException(1, "server result empty");
            } else {
                // Logging is skipped when this instance is a BatchRequest.
                if (BuildConfig.DEBUG && isBatchRequest() && !(this instanceof BatchRequest)) {
                    logBatchRequest(result);
                }
                return result;
            }
        } catch (IOException e) {
            throw new ApiException(2, e);
        } catch (CloudMusicHttpException e) {
            handleCloudMusicHttpException(e);
        }
        return null;
    }

    @Deprecated
    @Override
    public String executeString() {
        // Applies the same null check and exception mapping as executeJson, but to the raw string
        // body.
        try {
            String result = super.executeString();
            if (result == null) {
                throw new ApiException(1, "server result empty");
            } else {
                return result;
            }
        } catch (IOException e) {
            throw new ApiException(2, e);
        } catch (CloudMusicHttpException e) {
            handleCloudMusicHttpException(e);
        }
        return null;
    }

    /**
     * Convert errors become ApiException(1). Both interrupt exceptions and every other
     * CloudMusicHttpException become HttpRequestException.
     */
    protected void handleCloudMusicHttpException(CloudMusicHttpException e) {
        if (e instanceof CloudMusicHttpResponseConvertException) {
            // map convert error to json error kind
            throw new ApiException(1, e);
        } else if (e instanceof CloudMusicNetworkInterruptException) {
            // == interrupt exception
            throw new HttpRequestException(e);
        } else {
            // for unknown CloudMusicHttpException
            throw new HttpRequestException(e);
        }
    }

    /**
     * Maps each non-200 code to an exception, and returns normally only for 200. For example, 300
     * to 304 give AuthException(2), 405, 406 and 408 give HighFrequencyException with the raw
     * message, and 400 gives ApiLogicException.
     */
    public static void parseCode(int code, String errorMsg) {
        if (code == 300 || code == 301 || code == 302 || code == 303 || code == 304) {
            throw new AuthException(2, wrapErrorCodeAndMsg(code, errorMsg));
        } else if (code == 308) {
            throw new AuthException(4, wrapErrorCodeAndMsg(code, errorMsg));
        } else if (code == 405 || code == 406 || code == 408) {
            throw new HighFrequencyException(errorMsg);
        } else if (code == 407) {
            throw new ApiException(4, wrapErrorCodeAndMsg(code, errorMsg));
        } else if (code == 404) {
            throw new ApiException(3, wrapErrorCodeAndMsg(code, errorMsg));
        } else if (code == 400) {
            throw new ApiLogicException(errorMsg);
        } else if (code == 315) {
            throw new ApiException(5, wrapErrorCodeAndMsg(code, errorMsg));
        } else if (code == 250) {
            throw new ApiException(11, wrapErrorCodeAndMsg(code, errorMsg));
        } else if (code == 10444) {
            throw new ApiException(14, wrapErrorCodeAndMsg(code, errorMsg));
        } else {
            // Unlisted codes with a message give ApiLogicException, for example "busy(500)".
            // Without a message they give ApiException(1, "code: 500").
            if (code != 200) {
                if (errorMsg != null) {
                    // 在能给用户看的报错上加上错误码，方便排查
                    throw new ApiLogicException(wrapErrorCodeAndMsgPretty(code, errorMsg));
                } else {
                    throw new ApiException(1, wrapErrorCodeAndMsg(code, errorMsg));
                }
            }
        }

    }

    public static String wrapHttpCode(int code) {
        // For example, 503 gives "scode: 503".
        return "scode: " + code;
    }

    public static String wrapErrorCodeAndMsg(int code, String errorMsg) {
        // For example, 404 with message "x" gives "code: 404, errorMsg: x". An empty message
        // leaves just "code: 404".
        return "code: " + code + (!TextUtils.isEmpty(errorMsg) ? ", errorMsg: " + errorMsg : "");
    }

    private static String wrapErrorCodeAndMsgPretty(int code, String errorMsg) {
        // For example, "busy" with code 500 gives "busy(500)". An empty message gives "(500)".
        return (TextUtils.isEmpty(errorMsg) ? "" : errorMsg) + "(" + code + ")";
    }

}
