// Stand-in for the vivo push SDK's PushClient (SDK not served; plain push stand-in): supported on
// vivo devices only; turning push on gives this app a reg id (made once, kept in its preferences),
// answered through the listener and, as the SDK does, by a broadcast to the app's receiver.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    private static final String PREFS = "vivo_push_stand_in";
    private static PushClient sInstance;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private boolean mInitialized;

    private PushClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public void initialize() {
        mInitialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (!mInitialized || !isSupport()) {
                    listener.onStateChanged(101);
                    return;
                }
                SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String regId = prefs.getString("regId", null);
                if (regId == null) {
                    // The reg id is a random value made here and kept in this app's preferences,
                    // unlike the vivo SDK, where vivo's push server issues it.
                    regId = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("regId", regId).commit();
                }
                listener.onStateChanged(0);
                Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE);
                intent.setPackage(mContext.getPackageName());
                intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
                mContext.sendBroadcast(intent);
            }
        });
    }

    public void turnOffPush(final IPushActionListener listener) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("regId").commit();
                listener.onStateChanged(mInitialized ? 0 : 101);
            }
        });
    }

    public String getRegId() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", null);
    }
}
