/*
 * Base for drawables that wrap another drawable, are filled by a subclass load call, and free
 * their resources exactly once. close sets a lock-guarded flag so only the first call reaches
 * release, and finalize calls close when it was never called, so release also runs for a drawable
 * collected while still open. The listener fields are only stored here for subclasses to use, and
 * a null wrapped drawable is replaced so the wrapper always delegates to a real drawable.
 */
package com.netease.cloudmusic.drawable;

import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.CallSuper;
import androidx.annotation.GuardedBy;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

import java.io.Closeable;

@SuppressLint("RestrictedApi")
public abstract class ResourceDrawable extends DrawableWrapper implements Animatable, Closeable {
    public interface AnimationListener {
        void onAnimationStop(ResourceDrawable drawable);
    }
    public interface OnLoadListener {
        void onLoadSuccess(ResourceDrawable drawable);
        void onLoadFail(ResourceDrawable drawable);
    }

    protected AnimationListener mAnimationListener;
    protected OnLoadListener mOnLoadListener;
    /**
     * Checked and set under the object lock so that concurrent close calls, or close racing with
     * finalize, let only one caller reach release.
     */
    @GuardedBy("this")
    private boolean mIsClosed = false;

    public ResourceDrawable(Drawable dr) {
        super(dr);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        mAnimationListener = animationListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    public abstract void load(String oaid, String devAviidHash);

    @Override
    @CallSuper
    public void close() {
        synchronized (this) {
            if (mIsClosed) {
                return;
            }
            mIsClosed = true;
        }
        // Runs outside the lock; only the caller that changed the flag from false to true gets
        // here.
        release();
    }

    protected abstract void release();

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
    @Override
    public void setWrappedDrawable(Drawable drawable) {
        // Keeps the wrapper always holding a non-null drawable for the superclass to delegate
        // drawing and bounds to.
        if (drawable == null) {
            // fall back to a transparent placeholder
            super.setWrappedDrawable(new ColorDrawable(0));
        } else {
            super.setWrappedDrawable(drawable);
        }
    }


    protected abstract void capture(Drawable parent);
}
