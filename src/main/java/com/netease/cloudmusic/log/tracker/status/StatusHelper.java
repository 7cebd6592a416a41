/*
 * Receives activity and app lifecycle events, keeps weak references to the previous, current and
 * next activity, and forwards every event to its listeners in the order they were added. Creating
 * it also creates a ChoreographerHelper bound to it, whose per-frame readings come back through
 * doFrame and are fanned out the same way. mIsBackground is set by the app foreground and
 * background events and is read by the frame loop to stop re-posting.
 */
package com.netease.cloudmusic.log.tracker.status;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StatusHelper extends LifecycleEventAdapter {
    /**
     * A plain ArrayList: duplicates are kept, remove drops the first match, and a listener that
     * adds or removes listeners during dispatch makes the for-each loop throw
     * ConcurrentModificationException.
     */
    private final List<LifecycleEventAdapter> mListeners = new ArrayList<>();
    private WeakReference<Activity> mPrevious;
    private WeakReference<Activity> mCurrent;
    private WeakReference<Activity> mNext;
    private boolean mIsBackground = false;
    private final ChoreographerHelper mHelper;

    public StatusHelper() {
        mHelper = new ChoreographerHelper(this);
        addLifecycleListener(mHelper);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // mNext points at the activity being created or started, ahead of its resume.
        mNext = new WeakReference<>(activity);
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mNext = new WeakReference<>(activity);
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        final Activity current = getCurrentActivity();
        // The switch is reported before mCurrent changes, so 'from' is the old activity: resuming
        // A then B reports (A, B) and leaves previous A and current B; resuming B again reports
        // nothing but sets previous to B as well.
        if (activity != current) {
            onActivitySwitched(current, activity);
        }
        mPrevious = mCurrent;
        mCurrent = new WeakReference<>(activity);
        mNext = mCurrent;
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySwitched(Activity from, Activity to) {
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onActivitySwitched(from, to);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onActivityDestroyed(activity);
        }
        // Listeners see the destroy before mCurrent is dropped, and only a destroyed current
        // activity is cleared; previous and next keep their weak references.
        if (mCurrent != null && mCurrent.get() == activity) {
            mCurrent.clear();
            mCurrent = null;
        }
    }

    @Override
    public void onAppForeground(Activity toActivity) {
        mIsBackground = false;
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onAppForeground(toActivity);
        }
    }

    @Override
    public void onAppBackground(Activity fromActivity) {
        mIsBackground = true;
        for (LifecycleEventAdapter listener : mListeners) {
            listener.onAppBackground(fromActivity);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos, boolean hasInput, boolean hasAnimation, boolean hasTraversal, boolean hasRequestLayout) {
        for (LifecycleEventAdapter listener : mListeners) {
            listener.doFrame(frameTimeNanos, hasInput, hasAnimation, hasTraversal, hasRequestLayout);
        }
    }

    public boolean isIsBackground() {
        return mIsBackground;
    }

    @Nullable
    public Activity getPreviousActivity() {
        // Each getter returns null once the referenced activity has been collected or if it was
        // never set.
        return mPrevious != null ? mPrevious.get() : null;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return mCurrent != null ? mCurrent.get() : null;
    }

    @Nullable
    public Activity getNextActivity() {
        return mNext != null ? mNext.get() : null;
    }

    public void addLifecycleListener(LifecycleEventAdapter listener) {
        mListeners.add(listener);
    }

    public void removeLifecycleListener(LifecycleEventAdapter listener) {
        mListeners.remove(listener);
    }
}
