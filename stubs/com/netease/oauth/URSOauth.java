/*
 * Stand-in for the URS OAuth SDK (com.netease.oauth), which no registry serves. Plain replacement
 * for a sign-in service: it does not open WeChat, QQ or Weibo; it answers each authorize() at once
 * (on the main thread) for one account per platform on this installation, with a URS token
 * "<wx|qq|wb>_<openId>" that the app's backend stand-in reads.
 */
package com.netease.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.oauth.expose.AuthConfig;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class URSOauth {
    /** Error code when authorize() is called for a channel that setup() did not configure. */
    public static final int CODE_NOT_CONFIGURED = 401;

    private static final URSOauth INSTANCE = new URSOauth();
    private static final Map<AuthConfig.AuthChannel, AuthConfig> CONFIGS = new EnumMap<>(AuthConfig.AuthChannel.class);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized void setup(AuthConfig... configs) {
        for (AuthConfig c : configs) {
            CONFIGS.put(c.getChannel(), c);
        }
    }

    public static URSOauth obtain() {
        return INSTANCE;
    }

    public void authorize(Activity activity, AuthConfig.AuthChannel channel, final URSAPICallback callback) {
        final URSAPI api = apiOf(channel);
        final OauthToken token;
        synchronized (URSOauth.class) {
            token = CONFIGS.containsKey(channel) ? tokenFor(activity.getApplicationContext(), channel) : null;
        }
        main.post(() -> {
            if (token == null) {
                callback.onError(api, 0, CODE_NOT_CONFIGURED, "channel not configured", null, null);
            } else {
                callback.onSuccess(api, token, null);
            }
        });
    }

    /** Answers are given in authorize(); nothing comes back through activity results. */
    public void onActivityResult(AuthConfig.AuthChannel channel, int requestCode, int resultCode, Intent data) {
    }

    private static URSAPI apiOf(AuthConfig.AuthChannel channel) {
        switch (channel) {
            case QQ:
                return URSAPI.AUTH_QQ;
            case QQ_UNIONID:
                return URSAPI.AUTH_QQ_UNIONID;
            case WEIXIN:
                return URSAPI.AUTH_WX;
            case SINAWEIBO:
                return URSAPI.AUTH_SINA_WEIBO;
            default:
                return null;
        }
    }

    private static OauthToken tokenFor(Context context, AuthConfig.AuthChannel channel) {
        String platform = channel == AuthConfig.AuthChannel.WEIXIN ? "wx"
                : channel == AuthConfig.AuthChannel.SINAWEIBO ? "wb" : "qq";
        SharedPreferences sp = context.getSharedPreferences("urs_oauth_standin", Context.MODE_PRIVATE);
        String openId = sp.getString(platform, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(platform, openId).apply();
        }
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> obj = new LinkedHashMap<>();
        switch (platform) {
            case "wx":
                obj.put("unionId", openId);
                obj.put("accessToken", accessToken);
                obj.put("openId", openId);
                break;
            case "wb":
                obj.put("uid", openId);
                obj.put("token", accessToken);
                break;
            default:
                obj.put("accessToken", accessToken);
                obj.put("openId", openId);
        }
        return new OauthToken(platform + "_" + openId, openId + "@" + platform + ".example", obj);
    }
}
