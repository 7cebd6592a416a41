/*
 * Base for drawables that wrap a concrete drawable D and expose it as an Animatable. close runs
 * the subclass's release at most once, under a lock on this, and finalize closes any instance that
 * was never closed. Subclasses forward their animation events to mListener.
 */
package com.netease.cloudmusic.ditto.drawable;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.CallSuper;
import androidx.annotation.GuardedBy;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

import java.io.Closeable;

@SuppressLint("RestrictedApi")
public abstract class DittoDrawable<D extends Drawable> extends DrawableWrapper implements Closeable,
        Animatable {
    @GuardedBy("this")
    private boolean mIsClosed = false;
    protected final D mRealDrawable;
    protected Animator.AnimatorListener mListener;

    public DittoDrawable(D dr) {
        super(dr);
        mRealDrawable = dr;
    }

    @Override
    @CallSuper
    public void close() {
        synchronized (this) {
            if (mIsClosed) {
                return;
            }
            mIsClosed = true;
            release();
        }
    }

    public void setListener(Animator.AnimatorListener listener) {
        mListener = listener;
    }

    protected abstract void release();

    /**
     * An unchecked cast to whatever type the caller asks for; a wrong T fails with
     * ClassCastException where the result is used.
     */
    public <T> T getRealDrawable() {
        return (T) mRealDrawable;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (mIsClosed) {
                    return;
                }
            }
            close();
        } finally {
            super.finalize();
        }
    }
}
