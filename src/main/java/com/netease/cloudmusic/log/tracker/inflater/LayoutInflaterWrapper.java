/*
 * Wraps a LayoutInflater so that each inflate(int, ViewGroup, boolean) call is timed and reported
 * to an InflaterCallback, while the wrapped inflater does the inflating. Factory and filter
 * setters apply to both the wrapper and the wrapped instance, and cloneInContext wraps the clone
 * so timing carries into new contexts.
 */
package com.netease.cloudmusic.log.tracker.inflater;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.utils.ReflectUtils;

public class LayoutInflaterWrapper extends LayoutInflater {

    private final InflaterCallback mCallback;
    private final LayoutInflater mBase;

    public LayoutInflaterWrapper(InflaterCallback callback, LayoutInflater base, Context context) {
        super(base, context);
        mCallback = callback;
        mBase = base;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // The clone is wrapped again with the same callback; without this, inflaters cloned for
        // other contexts would not be timed.
        return new LayoutInflaterWrapper(mCallback, mBase.cloneInContext(newContext), newContext);
    }

    @Override
    public View inflate(int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        long start = 0L;
        // elapsedRealtimeNanos needs API 17; on older versions the inflate still runs but the
        // callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            start = SystemClock.elapsedRealtimeNanos();
        }
        View view = mBase.inflate(resource, root, attachToRoot);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            long end = SystemClock.elapsedRealtimeNanos();
            String resId = mBase.getContext().getResources().getResourceName(resource);
            // Start is passed in milliseconds and the duration in microseconds, so a 2,500,000 ns
            // inflate reports time 2500.
            mCallback.onInflate(view, resId, start / 1000000, (end - start) / 1000);
        }
        return view;
    }

    @Override
    public void setPrivateFactory(Factory2 factory) {
        // Only the wrapped inflater receives the private factory, and it is set through
        // reflection.
        if (mBase != null) {
            ReflectUtils.invokeMethod(LayoutInflater.class, "setPrivateFactory", new Class<?>[]{Factory2.class}, mBase, factory);
        }
    }

    @Override
    public void setFactory(Factory factory) {
        super.setFactory(factory);
        // mBase is null if the superclass constructor calls this before mBase is assigned, and
        // then only the wrapper's own factory is set.
        if (mBase != null) {
            mBase.setFactory(factory);
        }
    }

    @Override
    public void setFactory2(Factory2 factory) {
        super.setFactory2(factory);
        if (mBase != null) {
            mBase.setFactory2(factory);
        }
    }

    @Override
    public void setFilter(Filter filter) {
        super.setFilter(filter);
        if (mBase != null) {
            mBase.setFilter(filter);
        }
    }
}
