/*
 * Used for SDK 28 and every later level. Gets the manager from ActivityManager.getService. For
 * both launch and other messages, it reads the token by calling getActivityToken on msg.obj.
 */
package com.netease.cloudmusic.crashcatcherlib.compat;

import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Method;

/**
 * android.app.ActivityManager
 */
public class ActivityKillerV28 extends ActivityKiller {
    @Override
    protected Object getActivityManager() throws Exception {
        return getActivityManagerV26_V28();
    }

    @Override
    protected IBinder getIBinderForLaunch(Message msg) throws Exception {
        return getIBinderV28(msg);
    }

    /**
     * Same as the launch path, so finishActivityForResume and finishActivityForLaunch behave alike
     * here.
     */
    @Override
    protected IBinder getIBinderForOther(Message msg) throws Exception{
        return getIBinderV28(msg);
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
