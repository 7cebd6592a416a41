/*
 * String constants naming the network A/B test keys; Core_networkTempUtilsDoNotUse lists them all,
 * adding an "FH-" prefix to most.
 */
package com.netease.cloudmusic.network.abtest;

public interface NetworkABTestKeys {

    String ABTEST_NEW_APMSDK = "newapmsdk570";

    /** CDN监控 */
    String ABTEST_CDN_MONITOR = "cdnmonitor621";

    /** API监控 */
    String ABTEST_API_MONITOR = "apimonitor621";

    String ABTEST_AOS_CDN_HTTPS = "aosCDNHttps";

    /** 迅雷视频加速 */
    String ABTEST_XYP2P_VIDEO = "thunderP2PVideo";

    /** 迅雷音频加速 */
    String ABTEST_XYP2P_AUDIO = "thunderP2PAudio";

    /** Form表单不带Cookie */
    String ABTEST_NO_COOKIE_IN_FORM = "noCookieInForm";

}
