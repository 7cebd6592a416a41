package com.netease.cloudmusic.log.tracker.status;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.appground.AppGroundListener;

/**
 * Every event the trackers listen to, with empty bodies: activity lifecycle, foreground/background,
 * the switch of the resumed activity and each Choreographer frame. Subclasses override what they
 * need.
 */
public class LifecycleEventAdapter implements Application.ActivityLifecycleCallbacks, AppGroundListener {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onAppForeground(Activity toActivity) {
    }

    @Override
    public void onAppBackground(Activity fromActivity) {
    }

    /**
     * The resumed activity changes from from (null at first) to to.
     */
    public void onActivitySwitched(@Nullable Activity from, Activity to) {
    }

    /**
     * One frame of the main Choreographer, with what it had to do.
     */
    public void doFrame(long frameTimeNanos, boolean hasInput, boolean hasAnimation, boolean hasTraversal, boolean hasRequestLayout) {
    }
}
