/*
 * Holds the app's server hosts and the URL prefixes and page addresses built from them, and turns
 * relative web and static paths into full URLs. The class's static block calls initDomainChange
 * once, which picks DOMAIN and fills every mutable URL field from it. In release builds DOMAIN is
 * the fixed release host. In debug builds it comes from the main preferences, where putDomainText
 * stores it. The process methods and isOnlineDomain read DOMAIN and the prefixes, so they reflect
 * the last initDomainChange run. Encryption on or off is a separate preference that does not
 * affect the URLs here.
 */
package com.netease.cloudmusic.utils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.cloudmusic.common.BuildConfig;

public class PlayUrlConst {
    public static final String CM_DOMAIN = "http://tunes.example";
    public static final String CM_DOWNLOAD_PATH = CM_DOMAIN + "/m/download";

    public static final String IGAME_DEBUG_DOMAIN = "sample-games.example";
    public static final String DEFAULT_DEBUG_DOMAIN = "test." + IGAME_DEBUG_DOMAIN;
    public static final String ST_IGAME_DOMAIN = "static.sample-games.example";
    
    public static final String APMLOG_DOMAIN = "perf.sample-play.example";
    public static final String H5_DOMAIN = "web.sample-play.example";
    public static final String CLIENTLOG_DOMAIN = "logs.sample-play.example";
    public static final String QLIVE_DOMAIN = "arena.sample-play.example";
    public static final String RELEASE_DOMAIN = "gateway.sample-play.example";
    public static final String ROOT_RELEASE_DOMAIN = "sample-play.example";
    public static final String LOOK_DOMAIN = "watch.example";
    public static final String ST_DOMAIN = "static.sample-play.example";

    /**
     * Active API host. Only initDomainChange sets it, and every prefix below is derived from it.
     */
    public static String DOMAIN;

    /**
     * Preference keys for the debug host override and the encryption flag.
     */
    public static final String PREF_DOMAIN = "playDomainChange";
    public static final String PREF_ENCRYPT = "playEncrypt";
    public static final String APP_NAME = "appname";

    public static final String URL_PATH = "/api/";
    public static final String URL_LIVE_PATH = "/live/api/";
    public static final String URL_STORE_PATH = "/store/api/";
    public static final String ENCRYPT_KEY = "e_r";

    public static final String NGINX_CACHE_KEY = "cache_key";

    /**
     * These are not final and are recomputed on every initDomainChange call. Values read before a
     * later call keep the older host.
     */
    public static String URL_PREFIX;
    public static String URL_LIVE_PREFIX;
    public static String URL_QLIVE_PREFIX;
    public static String URL_STORE_PREFIX;
    public static String URL_PREFIX_HTTPS;
    public static String URL_STORE_PREFIX_HTTPS;
    public static String URL_HTTP;
    public static String URL_HTTP_DOMAIN_EAPI;

    public static String URL_HTTPS;
    public static String URL_HTTPS_DOMAIN_EAPI;
    public static String URL_H5_PREFIX;
    public static String URL_H5_PREFIX_HTTPS;
    public static String URL_CLIENTLOG_PREFIX_HTTP;         //日志
    public static String URL_CLIENTLOG_PREFIX_HTTPS;
    public static String URL_APMLOG_PREFIX_HTTPS;           //性能数据日志

    public static final String URL_ENCRYPT_PATH = "/eapi/";
    public static final String URL_LIVE_ENCRYPT_PATH = "/live/eapi/";
    public static final String URL_STORE_ENCRYPT_PATH = "/store/eapi/";
    public static String URL_ST_PREFIX;
    // 成长体系
    public static String GAIN_POINT_URL;
    //安全认证页
    public static String SAFETY_CERTIFICATE_URL;

    public static String MY_LEVEL;

    public static String STORE_MAIN_PAGE;

    public static String VIP_UNIVERSAL;
    //成为达人
    public static String HOW_TO_BE_TALENT_USER_URL;

    public static String HOW_TO_BE_RADIO_DJ_URL;
    //社区文明公约
    public static String communityDetailRulesLinkUrl;

    public static String linkUrl;

    public static String regLinkUrl;

    public static String vehiclefmLinkUrl;
    //iplay使用介绍页
    public static String INTRODUCTION_URL;
    public static String TASTE_TEST_URL;

    //用户调查问卷
    public static String USER_SATISFACTION;

    public static String MY_VIP;

    public static String LIVE_URL;

    public static String VIP_ENHANCE;
    //开通/续费/升级VIP
    public static String VIP_PURCHASE;

    public static String COLOR_RING_EXISTENCE_URL;

    public static String MIUI_URL;

    public static String LOCATION_ERROR_URL;

    public static String DOWNLOAD_FULL_DETAIL;
    //收到的新礼物
    public static String REWARD_INCOME_URL;

    public static String REWARD_PAY_URL;
    //打赏总数及榜单页面
    public static String REWARD_TOTAL_URL;

    public static String MUSICIAN;

    public static String URL_ST_PREFIX_DEBUG;

    public static String LOCK_PROGRAM;
    // VIP专区页面
    public static String VIP_ZONE;

    static {
        // Runs at class load, so the fields are filled before any other static member is used.
        initDomainChange();
    }

    public static void initDomainChange() {
        // The stored host is ignored in release. A saved debug host takes effect only when this
        // method runs again.
        if (!BuildConfig.DEBUG) {
            DOMAIN = RELEASE_DOMAIN;
        } else {
            DOMAIN = getDomainText();
        }

        // URL_HTTP and URL_HTTPS are the roots every later field is concatenated onto, so they
        // must be set first.
        URL_HTTP = "http://" + DOMAIN;
        URL_HTTPS = "https://" + DOMAIN;
        URL_PREFIX = URL_HTTP + URL_PATH;
        URL_HTTP_DOMAIN_EAPI = URL_HTTP + URL_ENCRYPT_PATH;
        URL_HTTPS_DOMAIN_EAPI = URL_HTTPS + URL_ENCRYPT_PATH;
        URL_PREFIX_HTTPS = URL_HTTPS + URL_PATH;

        URL_STORE_PREFIX = URL_HTTP + URL_STORE_PATH;
        URL_STORE_PREFIX_HTTPS = URL_HTTPS + URL_STORE_PATH;

        URL_LIVE_PREFIX = URL_HTTP.replace(RELEASE_DOMAIN, "stream.tunes.example") + URL_LIVE_PATH;
        URL_QLIVE_PREFIX = URL_HTTP.replace(RELEASE_DOMAIN, QLIVE_DOMAIN) + URL_PATH;

        URL_H5_PREFIX  = URL_HTTP.replace(RELEASE_DOMAIN, H5_DOMAIN);
        URL_H5_PREFIX_HTTPS = URL_HTTPS.replace(RELEASE_DOMAIN, H5_DOMAIN);
        // The static prefixes are fixed HTTPS hosts and do not depend on DOMAIN. processSTUrl
        // chooses between them.
        URL_ST_PREFIX = "https://" + ST_DOMAIN;
        URL_ST_PREFIX_DEBUG = "https://" + ST_IGAME_DOMAIN;

        URL_CLIENTLOG_PREFIX_HTTP = URL_HTTP.replace(RELEASE_DOMAIN, CLIENTLOG_DOMAIN) + URL_PATH;
        URL_CLIENTLOG_PREFIX_HTTPS = URL_HTTPS.replace(RELEASE_DOMAIN, CLIENTLOG_DOMAIN) + URL_PATH;
        URL_APMLOG_PREFIX_HTTPS = URL_HTTPS.replace(RELEASE_DOMAIN, APMLOG_DOMAIN) + URL_PATH;

        HOW_TO_BE_TALENT_USER_URL = URL_HTTP + "/daren";
        HOW_TO_BE_RADIO_DJ_URL = URL_HTTP + "/m/radio/intro.html";
        communityDetailRulesLinkUrl = URL_HTTP + "/guideline";
        linkUrl = URL_HTTP + "/html/m/service.html";
        regLinkUrl = URL_HTTP + "/livemobile/deal/reg";
        vehiclefmLinkUrl = URL_HTTP + "/m/vehiclefm";
        INTRODUCTION_URL = URL_HTTP + "/html/m/tutorial_android.html?v=false";
        TASTE_TEST_URL = URL_HTTP + "/taste";
        USER_SATISFACTION = URL_PREFIX + "survey";
        MIUI_URL = URL_HTTP + "/static/help/xiaomi.html";
        GAIN_POINT_URL = URL_HTTP + "/store/m/gain/index";
        SAFETY_CERTIFICATE_URL = URL_HTTP + "/store/m/security";

        MY_LEVEL = URL_HTTP + "/store/m/gain/mylevel";

        STORE_MAIN_PAGE = URL_HTTP + "/store/m/product/index";

        VIP_UNIVERSAL  = URL_HTTP + "/vip/universal";
        MY_VIP  = URL_HTTP + "/m/member";

        LIVE_URL = URL_HTTP + "/m/live?id=";
        VIP_ENHANCE  = URL_HTTP + "/vip/enhance";
        VIP_PURCHASE = URL_HTTP + "/vip2";
        COLOR_RING_EXISTENCE_URL = URL_HTTP + "/m/ringtone/portal?musicid=";

        LOCATION_ERROR_URL = URL_HTTP + "/static/help/location.html";

        DOWNLOAD_FULL_DETAIL = URL_HTTP + "/m/member#/record/download";

        REWARD_INCOME_URL = URL_HTTP + "/store/m/reward/income?rgb=";
        REWARD_PAY_URL = URL_HTTP + "/store/m/reward/pay?targetid=";
        REWARD_TOTAL_URL = URL_HTTP + "/store/m/reward/total?";

        MUSICIAN = URL_HTTP + "/nmusician/m/my";
        LOCK_PROGRAM = URL_HTTP + "/independ/djpraise?id=";
        VIP_ZONE = URL_HTTP + "/v/m/vip/vipzone";
    }

    /**
     * Returns null for null or empty input. Otherwise it removes repeated percent-encoding, then
     * returns absolute URLs as they are and turns relative ones into URLs on the H5 host.
     */
    public static String processWebviewUrl(String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }

        // Decodes at most three times and stops early once a pass changes nothing. For example,
        // "%25252F" becomes "%252F", then "%2F", then "/". A fourth layer of encoding would be
        // left in place.
        for(int i =0;i<3;i++){
            String tmp = Uri.decode(url);
            if(tmp == null||tmp.equals(url)){
                break;
            }
            url = tmp;
        }
        Uri u = Uri.parse(url);
        boolean isAbsolute = u.isAbsolute();
        if(isAbsolute){
            return url;
        }else{
            // A leading slash is added so the path joins the prefix cleanly. For example, "a.html"
            // becomes "/a.html".
            if(!url.startsWith("/")){
                url = "/"+url;
            }
            if(DOMAIN.equals(RELEASE_DOMAIN)){
                url = url.replaceFirst("livemobile/", "");
                return URL_H5_PREFIX_HTTPS + url;
            }else{
                return URL_H5_PREFIX + url;
            }
        }
    }

    /**
     * Same mapping as processWebviewUrl, but with no decoding and no empty check. Percent-encoded
     * input is therefore judged absolute or relative exactly as given.
     */
    public static String processWebviewUrlWithoutDecode(String url){
        Uri u = Uri.parse(url);
        boolean isAbsolute = u.isAbsolute();
        if(isAbsolute){
            return url;
        }else{
            if(!url.startsWith("/")){
                url = "/"+url;
            }
            if(DOMAIN.equals(RELEASE_DOMAIN)){
                url = url.replaceFirst("livemobile/", "");
                return URL_H5_PREFIX_HTTPS + url;
            }else{
                return URL_H5_PREFIX + url;
            }
        }
    }

    /**
     * Relative paths go to the static host on release and to the other static host otherwise.
     * Absolute URLs are returned unchanged.
     */
    public static String processSTUrl(String url) {
        Uri u = Uri.parse(url);
        boolean isAbsolute = u.isAbsolute();
        if (isAbsolute) {
            return url;
        } else {
            if (!url.startsWith("/")) {
                url = "/" + url;
            }
            if (DOMAIN.equals(RELEASE_DOMAIN)) {
                return URL_ST_PREFIX + url;
            } else {
                return URL_ST_PREFIX_DEBUG + url;
            }
        }
    }

    /**
     * True only when DOMAIN is exactly the release host, which is always the case in release
     * builds.
     */
    public static boolean isOnlineDomain(){
        return DOMAIN.equals(RELEASE_DOMAIN);
    }

    public static boolean supportHttps(){
        return true;
    }

    /**
     * Saves the debug host synchronously with commit, hence the lint suppression. The bare
     * "tunes.example" is stored as the release host. URLs change only after initDomainChange runs
     * again.
     */
    @SuppressLint("ApplySharedPref")
	public static void putDomainText(String domain){
        if ("tunes.example".equals(domain)) {
            domain = RELEASE_DOMAIN;
        }
        PreferenceUtils.getMainPreference().edit().putString(PREF_DOMAIN, domain).commit();
    }

    /**
     * 获取域名
     */
    public static String getDomainText(){
        // With nothing stored, the debug host defaults to "test.sample-games.example".
        return PreferenceUtils.getMainPreference().getString(
            PREF_DOMAIN, DEFAULT_DEBUG_DOMAIN);
    }

    /**
     * Writes asynchronously with apply, unlike putDomainText.
     */
    @SuppressLint("ApplySharedPref")
	public static void updateEncrypt(boolean isEncrypt){
        PreferenceUtils.getMainPreference().edit().putBoolean(PREF_ENCRYPT, isEncrypt).apply();
    }

    public static boolean isEncrypt(){
        // With no stored value, encryption defaults to on in release builds and off in debug
        // builds.
        return PreferenceUtils.getMainPreference().getBoolean(PREF_ENCRYPT, !BuildConfig.DEBUG);
    }
    
}
