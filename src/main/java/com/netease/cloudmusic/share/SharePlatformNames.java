/*
 * Names used as keys for platform lookup; ShareSdkManager maps paired names to one platform class
 * and rejects the empty None.
 */
package com.netease.cloudmusic.share;

public interface SharePlatformNames {
    String None = "";
    String WeChat = "WeChat";
    String WeChatMoment = "WeChatMoment";
    String QQ = "QQ";
    String QZone = "QZone";
    String Weibo = "Weibo";
    String YiXin = "YiXin";
    String YiXinMoment = "YiXinMoment";
    String GodLike = "GodLike";
    String GodLikeMoment = "GodLikeMoment";
}
