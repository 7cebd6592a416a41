/*
 * Holds one process-wide ActivityKiller, chosen by the running SDK level, and forwards finish
 * requests to it. getInstance builds the instance lazily. The constructor's branch picks the
 * subclass whose reflection matches that platform's internals. Every later call goes to that same
 * object, so callers can check isSupReflect before asking it to finish an activity from a
 * main-thread Message.
 */
package com.netease.cloudmusic.crashcatcherlib;

import android.os.Build;
import android.os.Message;

import com.netease.cloudmusic.crashcatcherlib.compat.ActivityKiller;
import com.netease.cloudmusic.crashcatcherlib.compat.ActivityKillerV16_V20;
import com.netease.cloudmusic.crashcatcherlib.compat.ActivityKillerV21_V23;
import com.netease.cloudmusic.crashcatcherlib.compat.ActivityKillerV24_V25;
import com.netease.cloudmusic.crashcatcherlib.compat.ActivityKillerV26_V27;
import com.netease.cloudmusic.crashcatcherlib.compat.ActivityKillerV28;

/**
 * 单例模式获取 ActivityKiller 实例
 */
public class ActivityKillerManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ActivityKillerManager mInstance;
    private ActivityKiller mActivityKiller;


    /**
     * The branches cover every SDK level: 28 and up, 26 to 27, 24 to 25, 21 to 23, 15 to 20, and
     * below 15. So mActivityKiller is always set, and the last two ranges both use
     * ActivityKillerV16_V20.
     */
    private ActivityKillerManager() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            mActivityKiller = new ActivityKillerV28();
        }else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                mActivityKiller = new ActivityKillerV26_V27();
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                mActivityKiller = new ActivityKillerV24_V25();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {//21 22 23
                mActivityKiller = new ActivityKillerV21_V23();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) { //Build.VERSION_CODES.ICE_CREAM_SANDWICH = 14
                mActivityKiller = new ActivityKillerV16_V20();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                mActivityKiller = new ActivityKillerV16_V20();
            }
        }

    }

    public static ActivityKillerManager getInstance() {
        if (mInstance == null) {
            synchronized (ActivityKillerManager.class) {
                if (mInstance == null) {
                    mInstance = new ActivityKillerManager();
                }
            }
        }

        return mInstance;
    }


    public boolean isSupReflect() {
        return mActivityKiller.isSupReflect();
    }

    public void finishActivityForLaunch(Message msg) {
        mActivityKiller.finishActivityForLaunch(msg);
    }

    public void finishActivityForResume(Message msg) {
        mActivityKiller.finishActivityForResume(msg);
    }

    /**
     * Routes to the launch path, which on ActivityKillerV28 gets the token by calling
     * getActivityToken on the message object.
     */
    public void finishActivityV28(Message msg){
        mActivityKiller.finishActivityForLaunch(msg);
    }
}
