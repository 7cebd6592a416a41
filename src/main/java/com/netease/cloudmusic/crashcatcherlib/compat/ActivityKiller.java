/*
 * Finishes an activity through the framework's activity-manager object using reflection, given a
 * main-thread Message that carries the activity's token. The constructor resolves the manager and
 * its finishActivity method once, through abstract hooks. Subclasses choose among the versioned
 * helpers here to fetch the manager, read the token from msg.obj and invoke finishActivity with
 * the right argument list. Both public finish calls read a token, do nothing when it or the
 * resolved members are null, and print and swallow any exception.
 */
package com.netease.cloudmusic.crashcatcherlib.compat;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ActivityKiller {

    private Object mActivityManager;
    private Method mfinishActivityMethod;
    /**
     * True only when both the manager object and its finishActivity method were found.
     */
    private boolean isSupReflect = false;
    public ActivityKiller(){
        checkHook();
    }

    /**
     * Runs from the base constructor, so it calls the subclass overrides before any subclass
     * constructor body. Any exception leaves isSupReflect false.
     */
    private void checkHook(){
        try {
            mActivityManager = getActivityManager();
            if(mActivityManager == null){
                isSupReflect = false;
                return;
            }
            mfinishActivityMethod = getFinishActivityMethod(mActivityManager);
            if(mfinishActivityMethod == null){
                isSupReflect = false;
                return;
            }
            isSupReflect = true;
        }catch (Exception e){
            e.printStackTrace();
            isSupReflect = false;
        }
    }


    public boolean isSupReflect() {
        return isSupReflect;
    }

    /**
     * Reads the token the launch way. finishActivityForResume differs only in using
     * getIBinderForOther.
     */
    public void finishActivityForLaunch(Message msg){
        try {
            IBinder token = getIBinderForLaunch(msg);
            if(token == null){
                return;
            }
            if(mActivityManager == null || mfinishActivityMethod == null){
                return;
            }
            finishActivity(mfinishActivityMethod, mActivityManager, token);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void finishActivityForResume(Message msg){
        try {
            IBinder token = getIBinderForOther(msg);
            if(token == null){
                return;
            }
            if(mActivityManager == null || mfinishActivityMethod == null){
                return;
            }
            finishActivity(mfinishActivityMethod, mActivityManager, token);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //region IBinder
    protected abstract IBinder getIBinderForLaunch(Message msg) throws Exception;
    protected abstract IBinder getIBinderForOther(Message msg) throws Exception;
    /**
     * msg.obj must have a declared field named token. getDeclaredField looks only on its exact
     * runtime class.
     */
    protected IBinder getIBinderForLaunchV16_V27(Message msg) throws NoSuchFieldException, IllegalAccessException{
        Object mActivityRecord = msg.obj; //ActivityClientRecord

        Field fielterActivityRecord_token = mActivityRecord.getClass().getDeclaredField("token");
        fielterActivityRecord_token.setAccessible(true);
        return (IBinder) fielterActivityRecord_token.get(mActivityRecord);
    }

    /**
     * Here the message object is itself the token. Any other type makes the cast throw, and the
     * callers catch that.
     */
    protected IBinder getIBinderForOtherV16_V23(Message msg){
        return (IBinder)msg.obj;
    }

    /**
     * The token sits in field arg1 of the object in msg.obj.
     */
    protected IBinder getIBinderForOtherV24_V27(Message msg) throws NoSuchFieldException, IllegalAccessException {
        Object mSomeArgs = msg.obj;//SomeArgs
        Field fielterSomeArgs_arg1 = mSomeArgs.getClass().getDeclaredField("arg1");
        fielterSomeArgs_arg1.setAccessible(true);
        return (IBinder) fielterSomeArgs_arg1.get(mSomeArgs);
    }

    /**
     * Asks msg.obj for the token through its declared getActivityToken method.
     */
    protected IBinder getIBinderV28(Message msg) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Object mClientTransaction = msg.obj;
        Method getActivityTokenMethod = mClientTransaction.getClass().getDeclaredMethod("getActivityToken");
        return (IBinder) getActivityTokenMethod.invoke(mClientTransaction);
    }
    //endregion

    //region ActivityManager
    protected abstract Object getActivityManager() throws Exception;
    /**
     * Calls the static getDefault of android.app.ActivityManagerNative, hence the null receiver.
     */
    protected Object getActivityManagerV16_V25() throws ClassNotFoundException, NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
        Method getDefaultMethod = activityManagerNativeClass.getDeclaredMethod("getDefault");
        return getDefaultMethod.invoke(null);
    }
    protected Object getActivityManagerV26_V28() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method getServiceMethod = ActivityManager.class.getDeclaredMethod("getService");
        return getServiceMethod.invoke(null);
    }
    //endregion

    //region finishActivity

    protected abstract Method getFinishActivityMethod(Object mActivityManager) throws NoSuchMethodException;
    /**
     * getDeclaredMethod searches only the manager's own runtime class, not its superclasses or
     * interfaces. The method must be declared there with exactly these parameter types.
     */
    protected Method getFinishActivityMethodV16_V20(Object mActivityManager) throws NoSuchMethodException {
        return mActivityManager.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class);
    }


    /**
     * Same lookup, with an added trailing boolean parameter.
     */
    protected Method getFinishActivityMethodV21_V23(Object mActivityManager) throws NoSuchMethodException{
        return mActivityManager.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class, boolean.class);
    }


    /**
     * Same lookup, with an added trailing int parameter.
     */
    protected Method getFinishActivityMethodV24_V28(Object mActivityManager) throws NoSuchMethodException{
        return mActivityManager.getClass().getDeclaredMethod("finishActivity", IBinder.class, int.class, Intent.class, int.class);
    }

    protected abstract void finishActivity(Method finishActivityMethod, Object mActivityManager, IBinder mToken) throws Exception;
    /**
     * Passes result code 0 and a null result Intent.
     */
    protected void finishActivityV16_V20(Method finishActivityMethod, Object mActivityManager, IBinder mToken) throws InvocationTargetException, IllegalAccessException {
        finishActivityMethod.invoke(mActivityManager, mToken, 0, null);
    }

    protected void finishActivityV21_V23(Method finishActivityMethod, Object mActivityManager, IBinder mToken) throws InvocationTargetException, IllegalAccessException{
        // The extra false fills the boolean parameter found by getFinishActivityMethodV21_V23.
        finishActivityMethod.invoke(mActivityManager, mToken, 0, null, false);
    }
    protected void finishActivityV24_V28(Method finishActivityMethod, Object mActivityManager, IBinder mToken) throws InvocationTargetException, IllegalAccessException {
        // Only this variant makes the method accessible before invoking it.
        finishActivityMethod.setAccessible(true);
        int DONT_FINISH_TASK_WITH_ACTIVITY = 0;
        finishActivityMethod.invoke(mActivityManager, mToken, 0, null, DONT_FINISH_TASK_WITH_ACTIVITY);
    }


    //endregion
}
