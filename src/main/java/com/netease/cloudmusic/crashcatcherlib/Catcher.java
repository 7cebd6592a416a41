/*
 * Keeps the app alive after exceptions on the main thread by running a nested Looper.loop inside a
 * posted task, catching whatever escapes it and reporting through the supplied ExceptionHandler.
 * install first optionally lifts hidden-API limits, then hooks the main-thread handler via Hooker,
 * replaces the default uncaught-exception handler and posts the nested loop. uninstall reverses
 * these steps and ends the loop by posting a task that throws QuitCatcherException. All state is
 * static and shared between these calls.
 */
package com.netease.cloudmusic.crashcatcherlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.cloudmusic.crashcatcherlib.hook.Hooker;
import com.netease.cloudmusic.crashcatcherlib.reflection.Reflection;

public class Catcher {
    private static boolean sInstalled = false;
    private static Thread.UncaughtExceptionHandler sDefaultCrashHandler;
    private static Hooker sHooker;
    private static ExceptionHandler sExceptionHandler;
    /**
     * Bound to the main looper, so the posted loop runs on the main thread whichever thread calls
     * install.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private static boolean mUseHideApi = false;

    private Catcher() {
    }

    public static boolean isInstalled() {
        return sInstalled;
    }

    /**
     * Returns true at once if already installed. Returns false without marking itself installed
     * when exempting hidden APIs fails or hooking fails.
     */
    public static boolean install(ExceptionHandler handler, Thread.UncaughtExceptionHandler defaultCrashHandler) {
        if (sInstalled) {
            return true;
        }

        // 使用隐藏 API 时先解除限制
        if (mUseHideApi){
            boolean isSuccess = Reflection.exemptAll();
            if (!isSuccess){
                return false;
            }
        }

        sExceptionHandler = handler;

        if (sHooker == null) {
            sHooker = new Hooker();
        }
        boolean res = sHooker.hookmH(mUseHideApi);
        if (!res) {
            return false;
        }

        sHooker.setThrowableListener(new Hooker.ThrowableListener() {
            @Override
            public void onThrowable(Throwable throwable) {
                notifyException(throwable);
            }

            @Override
            public void mayBlackScreen(Throwable e) {
                if(sExceptionHandler == null) {
                    return;
                }
                sExceptionHandler.mayBeBlackScreen(e);
            }

            @Override
            public void mayServiceANR(Throwable e) {
                if(sExceptionHandler == null) {
                    return;
                }
                sExceptionHandler.mayBeServiceANR(e);
            }
        });
        // Kept so that uninstall can restore it. The replacement handler below only forwards to
        // sExceptionHandler and does not call this one.
        sDefaultCrashHandler = defaultCrashHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if(sExceptionHandler != null) {
                    //应用Crash，交给ExceptionHandler处理
                    sExceptionHandler.uncaughtExceptionHappened(t, e);
                }
            }
        });

        // Posted rather than run here, so install returns first and the nested loop then starts
        // from within a main-thread message.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                dealBandageException(Looper.getMainLooper().getThread());
            }
        });

        sInstalled = true;
        return true;
    }

    private static void notifyException(Throwable throwable) {
        ExceptionHandler exceptionHandler = sExceptionHandler;
        if (exceptionHandler == null) {
            return;
        }
        exceptionHandler.bandageExceptionHappened(throwable);
    }

    /**
     * Runs Looper.loop again on the main thread. When a message throws, the catch reports it and
     * the while loop restarts the looper, so later messages keep being handled. Only
     * QuitCatcherException, posted by uninstall, ends it.
     */
    private static void dealBandageException(Thread t) {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (e instanceof QuitCatcherException) {
                    return;
                }
                // Reached only while sInstalled is false. The throwable then goes to the saved
                // handler or the current default handler, and after that it is still reported
                // below.
                if(!Catcher.isInstalled()) {
                    //这里能到达意味着Catcher没安装，直接交给系统Crash
                    if(sExceptionHandler != null){
                        //如果应用安装了ExceptionHandler，这里不能直接使用系统去处理Crash分发
                        sDefaultCrashHandler.uncaughtException(t, e);
                    }else {
                        //如果应用没有设置异常处理，交给系统后会crash的。还是调用一次，以便其他人分发设置
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(t, e);
                    }
                }

                //判断是否是 Choreographer 绘制帧时的异常，可能导致黑屏
                isChoreographerException(e);

                // A local copy, so a concurrent uninstall that nulls the field cannot take effect
                // between the check and the call.
                ExceptionHandler exceptionHandler = sExceptionHandler;
                if (exceptionHandler == null) {
                    continue;
                }
                exceptionHandler.bandageExceptionHappened(e);
            }
        }
    }

    /**
     * The quit task is posted, so the nested loop ends only when the main thread reaches that
     * task. Exceptions thrown before then are still caught.
     */
    public static void uninstall() {
        if (!sInstalled) {
            return;
        }
        sExceptionHandler = null;
        if (sDefaultCrashHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(sDefaultCrashHandler);
        }
        if (sHooker != null) {
            sHooker.setThrowableListener(null);
            sHooker.unHookmH();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                throw new QuitCatcherException("Quit Catcher.....");
            }
        });
        sInstalled = false;
    }

    /**
     * 栈底若有 android.view.Choreographer#doFrame，则通知可能黑屏
     * @param e
     */
    private static void isChoreographerException(Throwable e){
        if(e == null || sExceptionHandler == null) {
            return;
        }
        StackTraceElement[] arr = e.getStackTrace();
        if(arr == null){
            return;
        }
        // Walks from the deepest frame upward and stops after 20 frames. For a 50-frame trace it
        // checks indices 49 down to 30.
        for (int i=arr.length-1;i>-1;i--){
            //只检查栈底的20帧
            if(arr.length-i > 20){
                return;
            }

            if("android.view.Choreographer".equals(arr[i].getClassName())
                    && "Choreographer.java".equals(arr[i].getFileName())
                    && "doFrame".equals(arr[i].getMethodName())){
                sExceptionHandler.mayBeBlackScreen(e);
                return;
            }
        }
    }

    /**
     * Stores the flag even when a later step fails. Returns false if exemption fails or if install
     * has not yet created a Hooker; otherwise returns the Hooker's result. The flag still applies
     * at the next install.
     */
    public static boolean setUseHideApi(boolean use) {
        mUseHideApi = use;
        if (mUseHideApi){
            boolean isSuccess = Reflection.exemptAll();
            if (!isSuccess){
                return false;
            }
        }
        if (sHooker != null){
            return sHooker.setUseHideApi(use);
        }
        return false;
    }



}
