/*
 * Sends requests to the live-stream API as JSON that may be encrypted, keeping cookies in its own
 * LiveCookieStore. generateUri picks the base URL from the domain config using the HTTPS and
 * encryption flags. prepareParams merges the URI's query into the params and adds an anti-spam
 * token. It then serialises the params to JSON with a header object built from the stored cookies
 * and a request id, and sets the encryption flag. When encrypting, all params become one encrypted
 * "params" field. encryptWithPlayKey decides which key name and encryption routine apply, and
 * processErrorCode turns 400 and 500 into ApiException.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.cookie.store.LiveCookieStore;
import com.netease.cloudmusic.network.domain.AbsDomainConfig;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.network.httpcomponent.params.HttpParams;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.service.api.AntiSpamService;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.PlayUrlConst;

import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class LiveApiRequest extends APIRequest {

    private AntiSpamService antiSpamService;
    /**
     * Per-instance store that getCustomCookieJar hands out and that prepareParams reads to fill
     * the JSON header, so cookies saved by responses reach later bodies.
     */
    private final LiveCookieStore mLiveCookieStore = new LiveCookieStore();

    public LiveApiRequest(String urlWithoutQuery) {
        this(urlWithoutQuery, null);
    }

    public LiveApiRequest(String urlWithoutQuery, Map<String, ?> params) {
        super(urlWithoutQuery, params);
        customCookieJar(true);
        // May be null; prepareParams skips the anti-spam token in that case.
        antiSpamService = ServiceFacade.get("antiSpam", AntiSpamService.class);
    }

    @Override
    protected HttpParams prepareParams() {
        // With no URI there is no query to merge, so the params go out as they are, with no JSON
        // wrapping or encryption.
        if (mUri == null) {
            return mParams;
        }
        HttpParams tempHttpParams = HttpParams.copyHttpParams(mParams);
        // Query and path are read before cache_key is appended below, so the merge loop never sees
        // cache_key and the encryption path stays free of it.
        String query = mUri.getQuery();
        String path = mUri.getPath();
        Map<String, Object> newParams = tempHttpParams.getParamsMap();
        // cache_key is moved out of the body params and into the URL query.
        Object key = newParams.remove("cache_key");
        if (key != null) {
            mUri = mUri.buildUpon()
                    .appendQueryParameter("cache_key", key.toString())
                    .build();
        }
        try {
            if (query != null) {
                String[] split = query.split("&");
                for (String tmp : split) {
                    // Each pair overwrites a same-named param; for example "a=1&b" puts a to "1"
                    // and b to null.
                    String[] keyValue = tmp.split("=");
                    newParams.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : null);
                }
            }

            if (antiSpamService != null) {
                antiSpamService.appendLiveYdTokenWithUrl(mUri.toString(), newParams);
            }

            // fastjson converts a Map into a JSONObject, so the cast holds for the map built
            // above.
            JSONObject jsonParams = (JSONObject) JSON.toJSON(newParams);

            if (BuildConfig.DEBUG) {
                HttpLogger.d(mUri.toString() + " ----> jsonParams: \n" + jsonParams.toString());
            }
            // Debug builds send an empty placeholder; release builds send each stored cookie as a
            // name/value pair plus requestId.
            if (BuildConfig.DEBUG) {
                jsonParams.put("header", "{}");
            } else {
                JSONObject header = new JSONObject();
                List<Cookie> cookies = null;
                // HttpUrl.parse returns null for a URL it cannot read, and then no cookies are
                // added.
                if (HttpUrl.parse(mUri.toString()) != null) {
                    cookies = mLiveCookieStore.loadForRequest(HttpUrl.parse(mUri.toString()));
                }
                if (cookies != null) {
                    for (Cookie cookie : cookies) {
                        header.put(cookie.name(), cookie.value());
                    }
                }
                // Shaped like "<currentMillis>_<threadId>".
                header.put("requestId", System.currentTimeMillis() + "_" + Thread.currentThread().getId());
                jsonParams.put("header", header);
            }
            boolean encrypt = false;
            // A caller-supplied flag only sets response decryption and leaves encrypt false;
            // otherwise the global setting is used and stored as the string "true" or "false".
            if (!jsonParams.containsKey(getEncryptKey())) {
                encrypt = PlayUrlConst.isEncrypt();
                encryptResponse(encrypt);
                jsonParams.put(getEncryptKey(), encrypt + "");
            } else {
                encryptResponse(jsonParams.getBoolean(getEncryptKey()));
            }
            if (encrypt) {
                tempHttpParams.clear();
                // The path is rewritten before encryption, so "/eapi/live/x" becomes
                // "/api/live/x".
                tempHttpParams.put("params", encryptData(path.replaceFirst("/eapi/", "/api/"),
                        jsonParams.toString()));
            }
        } catch (JSONException e) {
            // On a JSON error the partly filled tempHttpParams is still returned.
            e.printStackTrace();
        }
        return tempHttpParams;
    }

    @Override
    protected String getEncryptKey() {
        if (encryptWithPlayKey()) {
            return "e_r";
        }
        return super.getEncryptKey();
    }

    @Override
    protected String encryptData(String path, String data) {
        if (encryptWithPlayKey()) {
            return NeteaseMusicUtils.serialdatanew(0, path, data);
        }
        return super.encryptData(path, data);
    }

    public boolean encryptWithPlayKey() {
        // True when there is no URI, when the URL contains the fixed play host, or when it lacks
        // "mlivestream"; only a stream URL on another host uses the base key and routine.
        return mUri == null || mUri.toString().contains("iplay.163.com") || !mUri.toString().contains("mlivestream");
    }

    @Override
    protected String optMessage(org.json.JSONObject result) {
        if (result != null) {
            return optMessageFromResponse(result);
        }
        return null;
    }

    /**
     * 从 response 中提取 msg
     */
    public static String optMessageFromResponse(org.json.JSONObject result) {
        // "msg" is preferred, and "message" is used only when "msg" is missing or empty; null
        // comes back when neither exists. result must be non-null.
        String msg = result.optString("msg", null);
        if (TextUtils.isEmpty(msg)) {
            msg = result.optString("message", null);
        }
        return msg;
    }

    @Override
    public Uri generateUri(String urlWithoutQuery) {
        // HTTPS is never used in debug builds; in release builds it needs forceHttps or platform
        // support.
        boolean isUseHttps = !BuildConfig.DEBUG && (isForceHttps() || PlayUrlConst.supportHttps());//是否调用https接口
        boolean isEncrypt = PlayUrlConst.isEncrypt();//是否加解密
        // The four branches below pass the two flags straight into getLookApiUrl.
        AbsDomainConfig absDomainConfig = NetworkFacade.getInstance().getDomainConfig();
        String url;
        if (isUseHttps) {
            if (isEncrypt) {
                url = absDomainConfig.getLookApiUrl(true, true, urlWithoutQuery);
            } else {
                url = absDomainConfig.getLookApiUrl(true, false, urlWithoutQuery);
            }
        } else {
            if (isEncrypt) {
                url = absDomainConfig.getLookApiUrl(false, true, urlWithoutQuery);
            } else {
                url = absDomainConfig.getLookApiUrl(false, false, urlWithoutQuery);
            }
        }
        return Uri.parse(url);
    }

    @Override
    public CookieJar getCustomCookieJar() {
        return mLiveCookieStore;
    }

    @Override
    protected void processErrorCode(int code, String msg) {
        // 400 and 500 both become ApiException 12 carrying the server message; any other code goes
        // to the base handling.
        if (code == 400) {
            throw new ApiException(12,
                    msg);
        } else if (code == 500) {
            throw new ApiException(12,
                    msg);
        }
        super.processErrorCode(code, msg);
    }
}
