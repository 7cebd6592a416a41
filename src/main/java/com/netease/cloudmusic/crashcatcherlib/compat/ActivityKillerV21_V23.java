/*
 * Used for SDK levels 21 to 23. Differs from ActivityKillerV16_V20 only in the finishActivity
 * signature, which gains a boolean parameter that is passed as false.
 */
package com.netease.cloudmusic.crashcatcherlib.compat;

import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Method;

/**
 * android.app.ActivityManagerNative
 */
public class ActivityKillerV21_V23 extends ActivityKiller {
    @Override
    protected Object getActivityManager() throws Exception{
        return getActivityManagerV16_V25();
    }

    @Override
    protected IBinder getIBinderForLaunch(Message msg) throws Exception{
        return getIBinderForLaunchV16_V27(msg);
    }

    @Override
    protected IBinder getIBinderForOther(Message msg) throws Exception{
        return getIBinderForOtherV16_V23(msg);
    }

    /**
     * Lookup and invoke must both use the V21_V23 helpers, since a four-argument invoke throws
     * against a three-parameter method.
     */
    @Override
    protected Method getFinishActivityMethod(Object mActivityManager) throws NoSuchMethodException {
        return getFinishActivityMethodV21_V23(mActivityManager);
    }

    @Override
    protected void finishActivity(Method finishActivityMethod, Object mActivityManager, IBinder mToken) throws Exception {
        finishActivityV21_V23(finishActivityMethod, mActivityManager, mToken);
    }
}
