// Stand-in for the Xiaomi MiPush SDK's MiPushClient (SDK not served; plain push stand-in): registering
// gives this app a device token (made once and kept in this app's preferences) and every command's
// result is delivered, as the SDK does, by a broadcast to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    static final String COMMAND_REGISTER = "register";
    static final String COMMAND_UNREGISTER = "unregister";
    static final String COMMAND_SET_ACCOUNT = "set-account";
    private static final String PREFS = "mipush_stand_in";

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage message;
        if (appId == null || appId.isEmpty() || "null".equals(appId) || appKey == null || appKey.isEmpty() || "null".equals(appKey)) {
            message = new MiPushCommandMessage(COMMAND_REGISTER, Collections.<String>emptyList(), 70000001L, "app id or app key missing");
        } else {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString("regId_" + appId, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("regId_" + appId, token).apply();
            }
            message = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(token), 0L, null);
        }
        PushMessageReceiver.send(context, message);
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        PushMessageReceiver.send(context, new MiPushCommandMessage(COMMAND_UNREGISTER, Collections.<String>emptyList(), 0L, null));
    }

    public static void setUserAccount(Context context, String account, String category) {
        PushMessageReceiver.send(context, new MiPushCommandMessage(COMMAND_SET_ACCOUNT, Collections.singletonList(account), 0L, null));
    }
}
