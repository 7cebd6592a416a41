/*
 * Stand-in for the URS OAuth SDK (com.netease.oauth), which no registry serves. Plain replacement
 * for a sign-in service: it does not open WeChat, QQ or Weibo; it answers each authorize() at once
 * (on the main thread) for one account per platform on this installation, with a URS token
 * "<wx|qq|wb>_<openId>" that the app's backend stand-in reads.
 */
package com.netease.oauth.expose;

public abstract class AuthConfig {

    public enum AuthChannel {
        UNKNOWN, QQ, QQ_UNIONID, WEIXIN, SINAWEIBO
    }

    private final String appId;
    private final String appSecret;

    protected AuthConfig(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public abstract AuthChannel getChannel();
}
