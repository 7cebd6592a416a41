/*
 * Drawable wrapper that also holds the pipeline image reference behind the wrapped drawable and
 * releases it when closed. close sets mIsClosed under the object lock, so repeated calls close the
 * reference at most once. finalize closes it if the owner never did, and the wrapped drawable
 * itself is left in place.
 */
package com.netease.cloudmusic.drawable;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.GuardedBy;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.Closeable;

@SuppressLint("RestrictedApi")
public class NovaDrawable extends DrawableWrapper implements Closeable {

    private final CloseableReference<CloseableImage> mFetchedImage;
    @GuardedBy("this")
    private boolean mIsClosed = false;

    public NovaDrawable(Drawable drawable, CloseableReference<CloseableImage> fetchedImage) {
        super(drawable);
        mFetchedImage = fetchedImage;
    }

    /**
     * Returns a bitmap only when the wrapped drawable is a BitmapDrawable. Any other drawable, or
     * none, yields null.
     */
    public Bitmap getBitmap() {
        Drawable drawable = getWrappedDrawable();
        if(drawable != null && drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();
        return null;
    }

    public boolean isClosed() {
        return mIsClosed;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (mIsClosed) {
                return;
            }
            mIsClosed = true;
        }

        if (mFetchedImage != null) {
            mFetchedImage.close();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (mIsClosed) {
                    return;
                }
            }

            this.close();
        } finally {
            super.finalize();
        }
    }
}
