/*
 * Used for SDK levels 26 and 27. Works like ActivityKillerV24_V25, except that the manager comes
 * from the static ActivityManager.getService.
 */
package com.netease.cloudmusic.crashcatcherlib.compat;

import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Method;

/**
 * android.app.ActivityManager
 */
public class ActivityKillerV26_V27 extends ActivityKiller{
    /**
     * getActivityManagerV26_V28 uses ActivityManager.class directly, so no class-name lookup is
     * needed.
     */
    @Override
    protected Object getActivityManager() throws Exception {
        return getActivityManagerV26_V28();
    }

    @Override
    protected IBinder getIBinderForLaunch(Message msg) throws Exception{
        return getIBinderForLaunchV16_V27(msg);
    }

    @Override
    protected IBinder getIBinderForOther(Message msg) throws Exception{
        // arg1 holds the token here, as it does for levels 24 and 25.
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
