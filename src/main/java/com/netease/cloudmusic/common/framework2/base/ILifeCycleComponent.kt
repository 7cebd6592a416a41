/*
 * Lets a component receive the lifecycle events of an AndroidX LifecycleOwner:
 * combindLifeCycleOwner registers it as an observer, and the owner's lifecycle then calls the
 * annotated hooks, which are empty by default.
 */
package com.netease.cloudmusic.common.framework2.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

interface ILifeCycleComponent : LifecycleObserver {

    fun combindLifeCycleOwner(owner: LifecycleOwner) {
        // A LifecycleRegistry brings a newly added observer up to the owner's current state, so
        // hooks for events that already passed still run.
        owner.lifecycle.addObserver(this)
    }

    /**
     * use @OnLifecycleEvent annotated methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {

    }
}
