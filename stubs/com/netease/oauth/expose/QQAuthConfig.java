/*
 * Stand-in for the URS OAuth SDK (com.netease.oauth), which no registry serves. Plain replacement
 * for a sign-in service: it does not open WeChat, QQ or Weibo; it answers each authorize() at once
 * (on the main thread) for one account per platform on this installation, with a URS token
 * "<wx|qq|wb>_<openId>" that the app's backend stand-in reads.
 */
package com.netease.oauth.expose;

public class QQAuthConfig extends AuthConfig {
    public QQAuthConfig(String appId, String appSecret) {
        super(appId, appSecret);
    }

    @Override
    public AuthChannel getChannel() {
        return AuthChannel.QQ;
    }
}
