/*
 * Reflection choices that ActivityKillerManager uses for SDK levels up to 20. The manager comes
 * from ActivityManagerNative.getDefault, the launch token from the record's token field and the
 * other token directly from msg.obj. The finishActivity used takes three arguments.
 */
package com.netease.cloudmusic.crashcatcherlib.compat;

import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Method;

/**
 * android.app.ActivityManagerNative
 */
public class ActivityKillerV16_V20 extends ActivityKiller {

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
     * Must pair with finishActivityV16_V20, whose invoke passes exactly three arguments.
     */
    @Override
    protected Method getFinishActivityMethod(Object mActivityManager) throws NoSuchMethodException {
        return getFinishActivityMethodV16_V20(mActivityManager);
    }

    @Override
    protected void finishActivity(Method finishActivityMethod, Object mActivityManager, IBinder mToken) throws Exception {
        finishActivityV16_V20(finishActivityMethod, mActivityManager, mToken);
    }
}
