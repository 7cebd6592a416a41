/*
 * Shared strings: the bridge prefetch event name, the JSON field names of its payload, and the
 * "api/" marker that splits request paths out of API URLs.
 */
package com.netease.cloudmusic.module.apicache;

public class WebViewApiCacheConst {
    public static final String SAILFISH_EVENT_PREFECTH = "preFetch";
    public static final String ONEVENT_JSON_PARAM_PATH = "path";
    public static final String ONEVENT_JSON_PARAM_DATA = "data";
    public static final String VEISON_NAME = "version";
    public static final String API_SEP = "api/";
}
