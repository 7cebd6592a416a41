/*
 * Used for SDK levels 24 and 25. Still gets the manager from ActivityManagerNative, but reads the
 * other token from arg1 of msg.obj. Calls the finishActivity variant whose last parameter is an
 * int.
 */
package com.netease.cloudmusic.crashcatcherlib.compat;

import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Method;

/**
 * android.app.ActivityManagerNative
 */
public class ActivityKillerV24_V25 extends ActivityKiller {
    @Override
    protected Object getActivityManager() throws Exception{
        return getActivityManagerV16_V25();
    }

    @Override
    protected IBinder getIBinderForLaunch(Message msg) throws Exception{
        return getIBinderForLaunchV16_V27(msg);
    }

    /**
     * Used by finishActivityForResume. Launch messages still carry the token field.
     */
    @Override
    protected IBinder getIBinderForOther(Message msg) throws Exception{
        return getIBinderForOtherV24_V27(msg);
    }

    @Override
    protected Method getFinishActivityMethod(Object mActivityManager) throws NoSuchMethodException {
        return getFinishActivityMethodV24_V28(mActivityManager);
    }

    @Override
    protected void finishActivity(Method finishActivityMethod, Object mActivityManager, IBinder mToken) throws Exception {
        finishActivityV24_V28(finishActivityMethod, mActivityManager, mToken);
    }
}
