/*
 * Decides whether the app is in the foreground or background from activity lifecycle callbacks,
 * and tells registered AppGroundListeners when that changes. The pause, resume-pid and visibility
 * flags live in AppGroundStateStorage rather than in fields, which lets a non-main process take
 * its state from the stored flags. A pause or stop schedules a delayed check on the Handler, and a
 * resume cancels it, so quick switches between activities never report background. The time spent
 * in background is measured between the two transitions.
 */
package com.netease.cloudmusic.appground;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.log.DebugLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class AppGroundManager implements IAppGroundManager {
    private static final String TAG = "AppGroundManager";
    /**
     * This is the delay after a pause, in milliseconds (10 s). A stop uses a shorter 1 s check
     * that replaces the pending one.
     */
    private static final int CHECK_DELAY = 10 * 1000;

    /**
     * The eager singleton needs a Looper on the thread that loads the class, because new Handler()
     * is created with the instance and throws without one.
     */
    private static AppGroundManager INSTANCE = new AppGroundManager();

    public static AppGroundManager getInstance() {
        return INSTANCE;
    }

    /**
     * Holds the single pending background check, or null, so that a later pause, stop or resume
     * can cancel it.
     */
    private Runnable mAppGroundCheck;
    private final Handler mHandler = new Handler();
    private Activity currentActivity;

    private final List<AppGroundListener> mAppGroundListeners = new CopyOnWriteArrayList<>();
    /**
     * Zero means no background period is being timed. The start is set on entering background and
     * cleared once the duration is computed on return.
     */
    private long mBackgroundStartTime;
    private long mBackgroundDuration;

    private AppGroundManager() {
        ArrayList<String> keys = new ArrayList<>();
        keys.add("FOREGROUND_ACTIVITY_VISUAL");
        // Listening to the visibility key updates the background timing whenever the stored flag
        // changes, not only when this class dispatches a transition.
        AppGroundStateStorage.registerOnSharedPreferenceChangeListener(mVisibleListener, keys);
        logActivityLifecycle("init AppGroundManager, progress:" + ApplicationWrapper.getInstance().getProcess(), null);
        // The main process drives transitions from its own lifecycle callbacks, while other
        // processes take their initial state from the stored visibility flag.
        if (!ApplicationWrapper.getInstance().isMainProcess()) {
            setIsBackground(!isActivityVisual());
        }
    }

    private final SharedPreferences.OnSharedPreferenceChangeListener mVisibleListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("FOREGROUND_ACTIVITY_VISUAL".equals(key)) {
                setIsBackground(!isActivityVisual());
            }
        }
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        logActivityLifecycle("onActivityResumed", activity);
        // This records this pid as the last resumed one, so a later pause from a different process
        // cannot mark the app paused.
        setActivityPause(false, activity);
        // Read this before setActivityVisual(true). Otherwise wasBackground would always be false
        // and listeners would never hear about the return.
        boolean wasBackground = isBackground();
        setActivityVisual(true);
        if (mAppGroundCheck != null) {
            mHandler.removeCallbacks(mAppGroundCheck);
            mAppGroundCheck = null;
        }
        if (wasBackground) {
            onAppForeground(activity);
        } else {
            logActivityLifecycle("still foreground", activity);
        }
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        setActivityPause(true, activity);
        logActivityLifecycle("onActivityPaused", activity);
        // When leaving the app, pause schedules a 10 s check and stop then replaces it with a 1 s
        // check. When switching activities, the next activity's resume cancels the check first.
        checkBackgroud(activity, CHECK_DELAY);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logActivityLifecycle("onActivityStop", activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
        checkBackgroud(activity, 1000); //1s后确认，快速回到前台，则不需要触发

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void checkBackgroud(final Activity activity,
                                final long delay) {
        logActivityLifecycle("checkBackground, delay :" + delay, activity);
        if (mAppGroundCheck != null) {
            mHandler.removeCallbacks(mAppGroundCheck);
            mAppGroundCheck = null;
        }
        mHandler.postDelayed(mAppGroundCheck = new Runnable() {
            @Override
            public void run() {
                // Background is reported only if the app is still marked visible and paused.
                // Clearing visibility first stops a later check from reporting it twice.
                if (isActivityVisual() && isActivityPause()) {
                    setActivityVisual(false);
                    onAppBackground(activity);
                } else {
                    logActivityLifecycle("still foreground :" + delay, activity);
                }
                mAppGroundCheck = null;
            }
        }, delay);
    }

    @Override
    public boolean isForeground() {
        return isActivityVisual();
    }

    @Override
    public boolean isBackground() {
        return !isForeground();
    }

    private boolean isActivityPause() {
        return AppGroundStateStorage.isActivityPause();
    }

    //为true的时候，如果当前lifecycle的pid和最后resume的pid相同时才能设置为paused
    private void setActivityPause(boolean paused, Activity activity) {
        int curPid = android.os.Process.myPid();
        if (paused) {
            int lastResumePid = AppGroundStateStorage.getActivityResumePid();
            if (lastResumePid == curPid) {
                logActivityLifecycle("setActivityPause success, same Pid:" + curPid, activity);
                AppGroundStateStorage.setActivityPause(true);
            } else {
                logActivityLifecycle("setActivityPause fail, not same Pid:" + curPid, activity);
            }
        } else {
            logActivityLifecycle("setActivityResume success curPid:" + curPid, activity);
            AppGroundStateStorage.setActivityResumePid(curPid);
            AppGroundStateStorage.setActivityPause(false);
        }
    }

    private void setActivityVisual(boolean value) {
        AppGroundStateStorage.setActivityVisual(value);
    }

    public boolean isActivityVisual() {
        return AppGroundStateStorage.isActivityVisual();
    }

    @Override
    public void addAppGroundListener(AppGroundListener l) {
        // A null listener crashes debug builds and is silently dropped in release builds.
        if (l == null) {
            if (BuildConfig.DEBUG) {
                throw new RuntimeException("AppGroundListener null");
            } else {
                return;
            }
        }
        synchronized (mAppGroundListeners) {
            mAppGroundListeners.add(l);
        }
    }

    @Override
    public void removeAppGroundListener(AppGroundListener l) {
        synchronized (mAppGroundListeners) {
            mAppGroundListeners.remove(l);
        }
    }

    public void onAppBackground(Activity activity) {
        setIsBackground(true);
        synchronized (mAppGroundListeners) {
            for (AppGroundListener l : mAppGroundListeners) {
                if (l != null) {
                    l.onAppBackground(activity);
                }
            }
        }
    }

    public void onAppForeground(Activity activity) {
        // Timing is updated before listeners run, so a listener that calls getBackgroundDuration
        // sees the new value.
        setIsBackground(false);
        synchronized (mAppGroundListeners) {
            for (AppGroundListener l : mAppGroundListeners) {
                if (l != null) {
                    l.onAppForeground(activity);
                }
            }
        }
    }

    private void setIsBackground(boolean background) {
        if (background) {
            mBackgroundStartTime = System.currentTimeMillis();
        } else {
            // Example: background at 1000 ms and foreground at 4500 ms give a duration of 3500 and
            // reset the start to 0. A second foreground call finds start 0 and keeps that
            // duration, which matters when the visibility listener and the dispatch both fire.
            // Math.max keeps the result non-negative if the wall clock moves back.
            if(mBackgroundStartTime != 0){
                mBackgroundDuration = Math.max(0, System.currentTimeMillis() - mBackgroundStartTime);
                mBackgroundStartTime = 0;
            }
        }
        logActivityLifecycle("setIsBackground：" + background + ", mBackgroundDuration：" + mBackgroundDuration, currentActivity);
    }

    @Override
    public long getBackgroundDuration() {
        return mBackgroundDuration;//mBackgroundDuration在前后这切换时更新了；不需要计算
    }

    private void logActivityLifecycle(String life, Activity activity) {
        if (BuildConfig.DEBUG) {
            DebugLogUtils.log(TAG, life + " :" + (activity != null ? activity.getClass().getSimpleName() : "null"));
        }

    }


}
