/*
 * Helpers for the cache manager: loading persisted page configs, matching page URLs against them,
 * cutting request paths from API URLs, and filling API parameter placeholders from page query
 * parameters. In debug builds, a "qa." part of a configured host is swapped for the first label of
 * the current play-URL domain.
 */
package com.netease.cloudmusic.module.apicache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.cloudmusic.core.BuildConfig;
import com.netease.cloudmusic.module.webcache.meta.ApiConfig;
import com.netease.cloudmusic.module.webcache.meta.PageConfig;
import com.netease.cloudmusic.module.webcache.utils.SailfishPreferenceUtils;
import com.netease.cloudmusic.utils.PlayUrlConst;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewApiCacheUtils {

    /**
     * Greedy and used with find, so a value only needs to contain "${...}"; the name is then taken
     * by stripping the first two and the last character of the whole value.
     */
    private static Pattern mPattern = Pattern.compile("\\$\\{.*\\}");

    /**
     * Returns null when no config string is stored.
     */
    public static List<PageConfig> jsonStringToConfig() {
        String config = SailfishPreferenceUtils.getWebCacheApiConfig();
        if(TextUtils.isEmpty(config)) {
            return null;
        }
        return JSON.parseArray(config, PageConfig.class);
    }

    /**
     * In debug builds replaces each "qa." with the play domain text up to and including its first
     * dot, e.g. domain "test.h.com" turns "qa.m.com/p" into "test.m.com/p"; release builds return
     * str unchanged.
     */
    public static String replaceWithDomain(String str) {
        if(BuildConfig.DEBUG) {
            String playUrlDomain = PlayUrlConst.getDomainText().substring(0, PlayUrlConst.getDomainText().indexOf(".") + 1);
            return str.replace("qa.", playUrlDomain);
        }
        return str;
    }

    public static String getRequestPath(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        // Takes the text after the first "api/".
        return url.substring(url.indexOf(WebViewApiCacheConst.API_SEP) + WebViewApiCacheConst.API_SEP.length());
    }


    /**
     * Each page must hold a "/", which splits it into host and path; e.g. "m.h.com/st/p" matches
     * only host "m.h.com" with path "/st/p".
     */
    public static boolean isUrlContain(String url, List<PageConfig> configs) {
        if(configs == null || TextUtils.isEmpty(url)) {
            return false;
        }

        Log.d(WebViewApiCacheManager.TAG, "isUrlContain: " + url);
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        for(PageConfig apiConfig : configs) {
            String page = apiConfig.getPage();

            int index = page.indexOf("/");
            String host1 = page.substring(0, index);
            String path1 = page.substring(index);

            if (BuildConfig.DEBUG) {
                host1 = replaceWithDomain(host1);
            }

            if (host != null && path != null && host.equals(host1) && path.equals(path1)) {
                Log.d(WebViewApiCacheManager.TAG, "isUrlContain hit: " + path + ",  " + host);
                return true;
            }
        }
        return false;
    }

    // Fills ${name} or ${name.key.subkey} placeholders from the page's query parameters;
    // dotted names read nested values from a JSON-encoded parameter.
    public static HashMap<String, String> replaceDynamicParam(ApiConfig apiList, HashMap<String, String> urlParams) {
        // Works on a copy so the config's own map is untouched; overwriting values of existing
        // keys during iteration is allowed for a HashMap. Example: {"id":"${songId}"} with
        // songId=5 gives {"id":"5"}, and "${ext.user.id}" with ext={"user":{"id":"7"}} gives "7";
        // unmatched placeholders stay literal.
        HashMap<String, String> apiParams = new HashMap<>();
        apiParams.putAll(apiList.getParams());

        for(Map.Entry<String, String> apiParam : apiParams.entrySet()) {
            Matcher matcher = mPattern.matcher(apiParam.getValue());
            if(matcher.find()) {
                String apiValue = apiParam.getValue().substring(2, apiParam.getValue().length() - 1);
                String[] apiSplits = apiValue.split("\\.");
                for(Map.Entry<String, String> urlParam : urlParams.entrySet()) {
                    if(apiSplits.length <= 1) {
                        if(apiValue.equals(urlParam.getKey())) {
                            apiParams.put(apiParam.getKey(), urlParam.getValue());
                            break;
                        }
                    } else {
                        if(urlParam.getKey().equals(apiSplits[0])) {
                            try {
                                JSONObject jsonObject = new JSONObject(urlParam.getValue());
                                // Starts at index 1 because index 0 named the query parameter
                                // holding the JSON.
                                String value = getValue(jsonObject, apiSplits, 1);
                                // An empty or missing nested value leaves the placeholder and lets
                                // later parameters be tried.
                                if(!TextUtils.isEmpty(value)) {
                                    apiParams.put(apiParam.getKey(), value);
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        return apiParams;
    }

    /**
     * Follows the keys from index on, parsing each intermediate value as JSON text; returns null
     * when a key is missing or an intermediate value is not a JSON object.
     */
    public static String getValue(JSONObject jobj, String[] apiSplits, int index) {
        String key = apiSplits[index];
        if(!jobj.has(key)) {
            return null;
        }
        String value = jobj.optString(key);
        if(index == apiSplits.length - 1) {
            return value;
        }
        try {
            JSONObject obj1 = new JSONObject(value);
            return getValue(obj1, apiSplits, index + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
