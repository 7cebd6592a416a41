// Stand-in for the Huawei HMS Agent (HMS push 2.x, not served; plain push stand-in): connecting
// always succeeds, and getToken gives this app a token (made once, kept in its preferences) that
// is delivered, as HMS does, by a broadcast to the app's PushReceiver.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.nio.charset.Charset;
import java.util.UUID;

public final class HMSAgent {
    private static final String PREFS = "hms_stand_in";
    private static Application sApp;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        sApp = app;
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    // The activity is ignored and no service is contacted, so the result is 0
                    // whenever init has stored an Application and -1 otherwise; the real agent's
                    // result comes from connecting to HMS.
                    handler.onConnect(sApp != null ? 0 : -1);
                }
            }
        });
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            final Context context = sApp;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        if (handler != null) handler.onResult(-1);
                        return;
                    }
                    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    String token = prefs.getString("token", null);
                    if (token == null) {
                        // The token is a random value made on the device, not one issued by
                        // Huawei's push service.
                        token = UUID.randomUUID().toString().replace("-", "");
                        prefs.edit().putString("token", token).apply();
                    }
                    if (handler != null) handler.onResult(0);
                    Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra(PushReceiver.EXTRA_DEVICE_TOKEN, token.getBytes(Charset.forName("UTF-8")));
                    context.sendBroadcast(intent);
                }
            });
        }

        public static void deleteToken(final String token, final DeleteTokenHandler handler) {
            final Context context = sApp;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        if (handler != null) handler.onResult(-1);
                        return;
                    }
                    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    boolean known = token != null && token.equals(prefs.getString("token", null));
                    if (known) {
                        prefs.edit().remove("token").apply();
                    }
                    if (handler != null) handler.onResult(known ? 0 : -1);
                }
            });
        }
    }
}
