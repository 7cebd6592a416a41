package com.netease.cloudmusic.common.framework.lifecycle;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Event codes and state codes share one int range, so a value alone does not tell which kind it
 * is. For example, 0 is both ON_CREATE and INITIALIZED.
 */
public interface ILifecycleOwner {

    /**
     * SOURCE retention: only lint checks these values, nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_DESTROY_VIEW})
    @interface Event{}

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INITIALIZED, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED, VIEW_DESTROYED})
    @interface State{}

    void addListener(ILifecycleListener l);

    void removeListener(ILifecycleListener l);

    int ON_CREATE = 0;
    int ON_START = 1;
    int ON_RESUME = 2;
    int ON_PAUSE = 3;
    int ON_STOP = 4;
    int ON_DESTROY = 5;
    int ON_DESTROY_VIEW = 6;

    /**
     * matches before {@link Activity#onCreate(Bundle)} method executed
     * */
    int INITIALIZED = 0;

    /**
     * matches after {@link Activity#onCreate(Bundle)} method executed and before {@link Activity#onStart} method.
     */
    int CREATED = 1;
    /**
     * matches after {@link Activity#onStart} method executed and before {@link Activity#onResume} method.
     */
    int STARTED = 2;
    /**
     * matches after {@link Activity#onResume} method executed and before {@link Activity#onPause} method.
     */
    int RESUMED = 3;
    /**
     * matches after {@link Activity#onPause} method executed and before {@link Activity#onStop} method.
     */
    int PAUSED = 4;
    /**
     * matches after {@link Activity#onStop} method executed.
     */
    int STOPPED = 5;
    /**
     * matches after {@link Activity#onDestroy} method executed.
     */
    int DESTROYED = 6;

    /**
     * only for fragment, matches {@link Fragment#onDestroyView}
     */
    int VIEW_DESTROYED = 7;

    /**
     * Returns a State value. Implementations update it after dispatching the matching event to
     * listeners.
     */
    int getCurrentState();
}
