// Stand-in for the OPPO/ColorOS MCS push SDK's PushManager (SDK not served; plain push stand-in):
// supported on OPPO-family devices only; register gives this app a register id (made once, kept
// in its preferences) through the app's PushCallback.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "mcs_push_stand_in";
    private static final PushManager INSTANCE = new PushManager();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Context mContext;
    private PushCallback mCallback;
    private String mAccount;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub decides by the build's brand and maker strings alone. The OPPO SDK instead asks
     * whether the device's own push service is installed.
     */
    public static boolean isSupportPush(Context context) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus") || maker.equals("oppo");
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        if (context == null || callback == null) {
            throw new IllegalArgumentException("context and callback must not be null");
        }
        mContext = context.getApplicationContext();
        mCallback = callback;
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret) || "null".equals(appKey) || "null".equals(appSecret)) {
            post(-2, null);
            return;
        }
        getRegister();
    }

    public void getRegister() {
        checkRegistered();
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registerId", null);
        if (id == null) {
            // The id is a random value made on the device and kept in preferences, with no server
            // contact. In the SDK, the register id comes from the push service.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registerId", id).apply();
        }
        post(0, id);
    }

    public void unRegister() {
        checkRegistered();
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("registerId").apply();
        final PushCallback callback = mCallback;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onUnRegister(0);
            }
        });
    }

    public void setUserAccount(String account) {
        checkRegistered();
        mAccount = account;
    }

    private void checkRegistered() {
        if (mContext == null || mCallback == null) {
            throw new IllegalArgumentException("call register first");
        }
    }

    private void post(final int code, final String id) {
        final PushCallback callback = mCallback;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(code, id);
            }
        });
    }
}
