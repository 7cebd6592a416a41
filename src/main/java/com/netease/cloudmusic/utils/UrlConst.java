/*
 * Holds mutable static URLs for the app's web pages and APIs, each built from one host stored in
 * DOMAIN. A static initializer calls initDomainChange when the class loads, so the fields are
 * filled before first use. Calling initDomainChange again after the stored domain setting changes
 * rebuilds every field. Release builds always use RELEASE_DOMAIN, and debug builds take the host
 * from preferences.
 */
package com.netease.cloudmusic.utils;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.log.DebugLogUtils;

@Deprecated
public class UrlConst {

    public static final String DEFAULT_DEBUG_DOMAIN = "qa.igame.corp.example";
    public static final String IGAME_DEBUG_DOMAIN = "igame.corp.example";
    public static final String RELEASE_DOMAIN = "music.corp.example";
    public static final String ROOT_RELEASE_DOMAIN = "music.corp.example";
    public static final String NETEASE_DOMAIN = "corp.example";

    /**
     * Host name without a scheme. Only initDomainChange assigns it, and every derived field below
     * is computed from it.
     */
    public static String DOMAIN;

    public static String URL_HTTPS;
    public static String URL_HTTP;
    public static final String URL_PATH = "/api/";
    public static final String URL_STORE_PATH = "/store/api/";
    //域名设置
    public static String URL_PREFIX;
    public static String URL_PREFIX_HTTPS;
    public static String URL_STORE_PREFIX_HTTPS; //商城接口

    //反馈
    public static String URL_FEEDBACK;


    public static String communityDetailRulesLinkUrl;
    /* 用户协议en新方案 */
    public static String linkUrl;

    public static String vehiclefmLinkUrl;
    public static String TASTE_TEST_URL;
    public static String MIUI_URL;
    public static String GAIN_POINT_URL; //赚积分页面
    public static String SAFETY_CERTIFICATE_URL; //安全认证页面
    public static String MY_LEVEL; //我的等级页面
    public static String STORE_MAIN_PAGE; //商城主页
    public static String VBOX_DEMOTION_PAGE;//声音盒子降级页
    public static String COLOR_RING_EXISTENCE_URL; //彩铃是否存在url
    public static String LOCATION_ERROR_URL;   //帮助界面地理位置错误解决方案
    public static String DOWNLOAD_FULL_DETAIL; //下载完整页面
    public static String REWARD_INCOME_URL; //打赏收益页面
    public static String REWARD_PAY_URL; //打赏支出页面
    public static String REWARD_TOTAL_URL; //打赏收入明细页面

    public static String MUSICIAN;
    /*节目上锁*/
    public static String LOCK_PROGRAM;

    public static String LOTTERY_H5_URL;

    public static String smartDeviceUrl;

    public static String LIVE_OPEN_VIDEO_URL;

    public static String MLOG_TEXT_POSTER_URL;

    public static String LOGIN_PROTECT_URL;
    public static String TICKET_H5_URL;
    public static String CLASSICAL_H5_URL;
    public static String PROFILE_BACKGROUND_H5_URL;

    /**
     * Returns DOMAIN only when it equals the release host. Any other host maps to
     * IGAME_DEBUG_DOMAIN; for example, a debug build set to DEFAULT_DEBUG_DOMAIN gets
     * IGAME_DEBUG_DOMAIN.
     */
    public static String getBaseDomain() {
        return RELEASE_DOMAIN.equals(DOMAIN) ? DOMAIN : IGAME_DEBUG_DOMAIN;
    }

    static {
        // Runs when the class loads, so no URL field is read while it is still null.
        initDomainChange();
    }

    /**
     * Order matters here: DOMAIN is set first, then the scheme bases, then the prefixes and pages,
     * because each later string is concatenated from earlier ones. Strings that callers have
     * already copied out keep the old host.
     */
    public static void initDomainChange() {
        if (!BuildConfig.DEBUG) {
            DOMAIN = RELEASE_DOMAIN;
        } else {
            // Static fields exist once per process, so the log line records which process rebuilt
            // them.
            DOMAIN = PreferenceUtils.getDomainText();//获取设置的域名
        }
        DebugLogUtils.log("change_domain", "initDomainChange for DOMAIN: " + DOMAIN
                + ", in precess:" + ApplicationWrapper.getInstance().getProcess());

        URL_HTTP = "http://" + DOMAIN;
        URL_HTTPS = "https://" + DOMAIN;
        URL_PREFIX = URL_HTTP + URL_PATH;
        URL_PREFIX_HTTPS = URL_HTTPS + URL_PATH;
        URL_STORE_PREFIX_HTTPS = URL_HTTPS + URL_STORE_PATH;

        //发布包为https需要走域名机制
        if (DOMAIN.equals(RELEASE_DOMAIN)) {
            URL_FEEDBACK = "https://platform." + DOMAIN + "/platform/feedback";
        } else {
            URL_FEEDBACK = URL_HTTP + "/platform/feedback"; //qa或者其他环境，走普通协议
        }

        // Most page URLs below use plain HTTP on DOMAIN. Several end in a parameter name followed
        // by "=", or in "?", so that callers append the value, such as COLOR_RING_EXISTENCE_URL
        // plus a music id.
        communityDetailRulesLinkUrl = URL_HTTP + "/guideline";
        linkUrl = URL_HTTP + "/html/m/service.html";
        vehiclefmLinkUrl = URL_HTTP + "/m/vehiclefm";
        TASTE_TEST_URL = URL_HTTP + "/taste";
        MIUI_URL = URL_HTTP + "/static/help/xiaomi.html";
        GAIN_POINT_URL = URL_HTTP + "/store/m/gain/index";
        SAFETY_CERTIFICATE_URL = URL_HTTP + "/store/m/security";
        MY_LEVEL = URL_HTTP + "/store/m/gain/mylevel";
        STORE_MAIN_PAGE = URL_HTTP + "/store/m/product/index";
        VBOX_DEMOTION_PAGE = URL_HTTP + "/st/sanyin-rn/vbox-rn-grade.html";
        COLOR_RING_EXISTENCE_URL = URL_HTTP + "/m/ringtone/portal?musicid=";
        LOCATION_ERROR_URL = UrlConst.URL_HTTP + "/static/help/location.html";
        DOWNLOAD_FULL_DETAIL = URL_HTTP + "/prime/m/purchasesong";
        REWARD_INCOME_URL = URL_HTTP + "/store/m/reward/income?rgb=";
        REWARD_PAY_URL = URL_HTTP + "/store/m/reward/pay?targetid=";
        REWARD_TOTAL_URL = URL_HTTP + "/store/m/reward/total?";
        MUSICIAN = URL_HTTP + "/st/musician/m/?nm_style=sbt";
        LOCK_PROGRAM = URL_HTTP + "/independ/djpraise?id=";
        LOTTERY_H5_URL = URL_HTTP + "/st/m#/lottery/detail?id=";
        // These two URLs are fixed and do not follow DOMAIN.
        smartDeviceUrl = "https://st.music.corp.example/smart-device/?sourcepage=smartdevice";
        LIVE_OPEN_VIDEO_URL = "https://h5.iplay.corp.example/st/livestaticdeal/wholehelp.html";
        // The choice is made from the preference text rather than from DOMAIN. In a release build
        // DEBUG is false, so the HTTPS variant is always picked; in a debug build, only a stored
        // release host picks it.
        MLOG_TEXT_POSTER_URL = BuildConfig.DEBUG && !PreferenceUtils.getDomainText().equals(RELEASE_DOMAIN) ?
                "http://st.igame.corp.example/mlog/poster.html?full_screen=true" :
                "https://st.music.corp.example/mlog/poster.html?full_screen=true";

        // Same split as the feedback URL, except that the release host also uses plain HTTP.
        LOGIN_PROTECT_URL = RELEASE_DOMAIN.equals(DOMAIN) ? "http://platform.music.corp.example/platform/protect" : URL_HTTP + "/platform/protect";

        // These last three use HTTPS on DOMAIN whatever the host is.
        TICKET_H5_URL = URL_HTTPS + "/show/m/portal?source=account";
        CLASSICAL_H5_URL = URL_HTTPS + "/st/classical/?nm_style=sbt&bounces=false&needminibar=true";
        PROFILE_BACKGROUND_H5_URL = URL_HTTPS + "/st/background";

    }
}
