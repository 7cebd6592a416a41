/*
 * Base class for the vendor push clients. It holds the Context given at construction and declares
 * register, unregister and user-account operations that each subclass maps onto its own SDK.
 * enableReceiver turns on a manifest component at runtime.
 */
package com.netease.cloudmusic.push.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class PushClient {

    public PushClient(Context context) {
        this.mContext = context;
    }

    protected Context mContext ;

    public abstract void registerPush();
    public abstract void unRegisterPush();
    public abstract void setUserAccount(long userId);

    public void enableReceiver(Class cls) {
        PackageManager packageManager = mContext.getPackageManager();
        ComponentName componentName = new ComponentName(mContext, cls);
        // DONT_KILL_APP keeps the running process alive while the component state changes, and the
        // new state persists across restarts.
        packageManager.setComponentEnabledSetting(componentName
                , PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
