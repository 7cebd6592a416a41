/*
 * Holds a value tied to a Fragment's or FragmentActivity's lifecycle. At ON_DESTROY it passes the
 * value to the overridable onDestroy hook, then clears it.
 */
package com.netease.cloudmusic.common.framework2.Utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 持有一个值，在宿主 ON_DESTROY 时自动清空
 */
public class AutoClearValue<T> {
    private T value;

    public AutoClearValue(Fragment f, T v) {
        bindlifecycle(f.getLifecycle());
        this.value = v;
    }

    public AutoClearValue(FragmentActivity f, T v) {
        bindlifecycle(f.getLifecycle());
        this.value = v;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    private void bindlifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                // The field is read at destroy time, so a value replaced through setValue is the
                // one handed to onDestroy.
                AutoClearValue.this.onDestroy(AutoClearValue.this.value);
                // Cleared after the hook so onDestroy still sees the value. From then on getValue
                // returns null.
                AutoClearValue.this.value = null;
            }
        });
    }

    /**
     * called before value is cleared
     */
    protected void onDestroy(T v) {

    }
}
