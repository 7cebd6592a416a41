/*
 * Launches the cloud music app's authorization activity and receives the returned code back
 * through a broadcast. execute reads the target activity class name from the installed app's
 * meta-data once, caches it in authClassName, then starts that activity in a new, cleared task
 * with scope, app id and caller package as extras. The result arrives as a broadcast with the
 * action ending in AUTH. registerResultCallback installs one receiver on the constructor's
 * context, replacing any earlier one, and unregisterResultCallback removes it.
 */
package com.netease.cloudmusic.opensdk.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cloudmusic.opensdk.common.CloudMusicApi;
import com.netease.cloudmusic.opensdk.common.ResultCallback;

public class AuthApi implements CloudMusicApi {

    @Nullable private String scope;
    private Context context;
    private BroadcastReceiver receiver;
    private String authClassName;

    /**
     * The context given here, not the one passed to execute, owns the broadcast receiver, so it
     * has to stay valid until unregisterResultCallback runs.
     */
    public AuthApi(@NonNull Context context, @Nullable String scope) {
        this.context = context;
        this.scope = scope;
    }

    @Override
    public int execute(@NonNull Context context, @NonNull String appId) {
        // The class name is looked up only while the cache is empty; a failed lookup leaves it
        // empty, so the next call tries again.
        if (TextUtils.isEmpty(authClassName)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.netease.cloudmusic",
                                                                                      PackageManager.GET_META_DATA);
                // If the app has no meta-data bundle, info.metaData is null; the resulting
                // exception is caught below and authClassName stays empty.
                authClassName = info.metaData.getString("com.netease.cloudmusic.opensdk.auth.activity", null);
            } catch (Exception e) {
                Log.e("CloudMusicOpenSdk", "AuthApi#execute: get auth class name occurs exception.", e);
            }
        }

        if (!TextUtils.isEmpty(authClassName)) {
            try {
                Intent intent = new Intent();
                intent.setClassName("com.netease.cloudmusic", authClassName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("scope", scope);
                intent.putExtra("app_id", appId);
                intent.putExtra("package_name", context.getPackageName());
                context.startActivity(intent);

                // 1 means the activity was started; the -1 at the end covers both a missing class
                // name and a failed start.
                return 1;
            } catch (Exception e) {
                Log.e("CloudMusicOpenSdk", "AuthApi#execute: start auth activity failed.", e);
            }
        } else {
            Log.e("CloudMusicOpenSdk", "AuthApi#execute: auth class name is empty!");
        }

        return -1;
    }

    public void registerResultCallback(final ResultCallback<AuthResult> callback) {
        // Drops any previous receiver first, so only one callback listens at a time.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String code = intent.getStringExtra("code");

                // Broadcasts without a non-empty code are ignored, so every AuthResult delivered
                // here carries result code 1.
                if (!TextUtils.isEmpty(code)) {
                    callback.onResult(new AuthResult(1, code));
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.netease.cloudmusic.opensdk.action.AUTH");

        context.registerReceiver(receiver, filter);

    }

    public void unregisterResultCallback() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field keeps a second call from unregistering the same receiver again,
            // which Android rejects with an exception.
            receiver = null;
        }
    }
}
