/*
 * Pairs a bitmap with the pipeline image reference behind it, so closing the wrapper releases that
 * reference. close sets a flag under the object lock and returns early on later calls, so the
 * reference is closed at most once. finalize closes it if the owner never did.
 */
package com.netease.cloudmusic.drawable;

import android.graphics.Bitmap;

import androidx.annotation.GuardedBy;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.Closeable;
import java.io.IOException;

public class NovaBitmapWrapper implements Closeable {
    private Bitmap mBitmap;
    private final CloseableReference<CloseableImage> mFetchedImage;
    @GuardedBy("this")
    private boolean mIsClosed = false;

    public NovaBitmapWrapper(Bitmap bitmap, CloseableReference<CloseableImage> fetchedImage) {
        mBitmap = bitmap;
        mFetchedImage = fetchedImage;
    }

    /**
     * Without a reference, close only marks the wrapper closed.
     */
    public NovaBitmapWrapper(Bitmap bitmap) {
        this(bitmap, null);
    }

    @Override
    public void close() throws IOException {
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

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * Replaces the bitmap only. The held image reference stays the same and is still the one close
     * releases.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public boolean isClosed() {
        return mIsClosed;
    }
}
