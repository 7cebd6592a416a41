/*
 * Wraps reflective access to Choreographer and ViewRootImpl internals for the frame tracker. The
 * constructor resolves postCallback, removeCallbacks, View.getViewRootImpl and the Choreographer's
 * callback queue array once; later calls read fields of the objects they are given. Readers return
 * false or -1 when a field or object is unavailable, and the constructor throws only in debug
 * builds when a required lookup failed.
 */
package com.netease.cloudmusic.log.tracker.status;

import android.app.Activity;
import android.view.Choreographer;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.core.BuildConfig;
import com.netease.cloudmusic.log.tracker.TrackerUtils;
import com.netease.cloudmusic.utils.ReflectUtils;

import java.lang.reflect.Method;

public class ReflectHelper {
    /**
     * Passed as the token on every post and remove, so removeCallbacks only matches runnables
     * posted through this helper.
     */
    private final Object mToken = new Object();
    private final Choreographer mChore;
    private final Object[] mReflectedArrayCallbackQueue;
    private final Method mMethodPostCallback; // void postCallback(int callbackType, Runnable action, Object token)
    private final Method mMethodRemoveCallbacks; // void removeCallbacks(int callbackType, Runnable action, Object token)
    private final Method mMethodGetViewRootImpl;

    public ReflectHelper() {
        // Choreographer.getInstance() returns the instance for the calling thread's looper, so
        // this helper must be built on the thread whose frames are tracked.
        mChore = Choreographer.getInstance();
        mMethodPostCallback = ReflectUtils.getMethod(Choreographer.class, "postCallback", new Class[]{int.class, Runnable.class, Object.class});
        mMethodRemoveCallbacks = ReflectUtils.getMethod(Choreographer.class, "removeCallbacks", new Class[]{int.class, Runnable.class, Object.class});
        mMethodGetViewRootImpl = ReflectUtils.getMethod(View.class, "getViewRootImpl", null);

        Object temp = ReflectUtils.getField(Choreographer.class, mChore, "mCallbackQueues");
        if (temp != null && temp.getClass().isArray()) {
            mReflectedArrayCallbackQueue = (Object[]) temp;
        } else {
            mReflectedArrayCallbackQueue = null;
        }
        if ((mChore == null || mMethodPostCallback == null || mReflectedArrayCallbackQueue == null) && BuildConfig.DEBUG) {
            throw new IllegalStateException("Reflect Method not found");
        }
    }

    /**
     * 尝试取 ViewRootImpl
     *
     * @param activity 去哪取
     * @return view root instance, null if not found
     */
    public Object getViewRootImpl(@Nullable Activity activity) {
        if (activity != null) {
            final View v = activity.findViewById(android.R.id.content);
            return ReflectUtils.invokeMethod(mMethodGetViewRootImpl, v);
        }
        return null;
    }

    // callback type 0: input callback
    public void postCallback(Runnable runnable) {
        ReflectUtils.invokeMethod(mMethodPostCallback, mChore, 0, runnable, mToken);
    }

    public void removeCallbacks(Runnable runnable) {
        ReflectUtils.invokeMethod(mMethodRemoveCallbacks, mChore, 0, runnable, mToken);
    }

    public boolean hasInput(Object viewRootObject) {
        if (viewRootObject == null) return false;
        final Object mConsumeBatchedInputScheduled = ReflectUtils.getField("android.view.ViewRootImpl", viewRootObject, "mConsumeBatchedInputScheduled");
        // The cast unboxes the reflected Boolean; a null field read yields false.
        return mConsumeBatchedInputScheduled != null && (boolean) mConsumeBatchedInputScheduled;
    }

    public boolean hasRequestLayout(Object viewRootObject) {
        if (viewRootObject == null) return false;
        final Object mLayoutRequested = ReflectUtils.getField("android.view.ViewRootImpl", viewRootObject, "mLayoutRequested");
        return mLayoutRequested != null && (boolean) mLayoutRequested;
    }

    public long getFrameTime() {
        Object timeStamp = ReflectUtils.getField(Choreographer.class, mChore, "mLastFrameTimeNanos");
        if (timeStamp != null) {
            return TrackerUtils.obj2long(timeStamp);
        }
        // -1 marks that the frame time field could not be read.
        return -1;
    }

    public boolean hasCallback(int callbackType, long now) {
        if (mReflectedArrayCallbackQueue == null) {
            return false;
        }
        final Object callbackQueue;
        try {
            // The queue index is the callback type; an index past the end of the array yields
            // false.
            callbackQueue = mReflectedArrayCallbackQueue[callbackType];
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
        final Object mHead = ReflectUtils.getField("android.view.Choreographer$CallbackQueue", callbackQueue, "mHead");
        if (mHead != null) {
            final Object dueTime = ReflectUtils.getField("android.view.Choreographer$CallbackRecord", mHead, "dueTime");
            // Only the queue head is checked, and its dueTime is compared in milliseconds: with
            // now at 5000000000 ns the limit is 5000, so a head due at 4990 counts as pending and
            // one due at 5010 does not.
            if (dueTime != null && (long) dueTime <= now / ChoreographerHelper.NANOS_PER_MS) {
                return true;
            }
        }
        return false;
    }
}
