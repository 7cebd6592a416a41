/*
 * Wraps a Lottie animation as a resource drawable whose composition and image bitmaps are fetched
 * by LottieImageLoader from a URL, a fallback URL or an asset. load first releases any previous
 * animation. On a usable result it builds a LottieDrawable, stores the bitmaps by asset id and
 * hands the drawable to capture, which installs it as the wrapped drawable, serves image assets
 * from the stored bitmaps and reports when the animation ends. Playback controls forward to the
 * current LottieDrawable and do nothing, or return a default, while none is loaded. release, also
 * reached from close and failed loads, detaches and clears the animation and drops the bitmaps.
 */
package com.netease.cloudmusic.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.netease.cloudmusic.lottie.LottieImageLoader;

import java.util.HashMap;

@Deprecated
public class NeteaseLottieDrawable extends ResourceDrawable {

    /**
     * Image bitmaps keyed by Lottie image asset id. The map is filled from each successful load
     * and emptied on release.
     */
    protected final HashMap<String, NovaBitmapWrapper> mBitmaps = new HashMap<>();
    protected LottieDrawable mWrappedDrawable;
    /**
     * Set when a bitmap the animation asked for was missing or recycled, and also by release.
     * capture resets it to false.
     */
    protected boolean mWasDamaged = false;
    protected LottieImageLoader.OnImageLoader mOnImageLoader;

    public NeteaseLottieDrawable() {
        super(null);
    }

    @Override
    public void close()
    {
        super.close();
        release();
    }

    /**
     * Cancelling first stops playback so the animation stays on its first frame. showLastFrame
     * does the same at progress 1.
     */
    public void reset()
    {
        if(mWrappedDrawable != null)
        {
            mWrappedDrawable.cancelAnimation();
            mWrappedDrawable.setProgress(0f);
        }
    }

    private void recycleBitmaps()
    {
        mBitmaps.clear();
        mWasDamaged = true;
    }

    public void showLastFrame()
    {
        if(mWrappedDrawable != null)
        {
            mWrappedDrawable.cancelAnimation();
            mWrappedDrawable.setProgress(1f);
        }
    }

    public void setMinAndMaxFrame(int min, int max)
    {
        if(mWrappedDrawable != null)
            mWrappedDrawable.setMinAndMaxFrame(min, max);
    }

    public void reverseAnimationSpeed()
    {
        if(mWrappedDrawable != null)
            mWrappedDrawable.reverseAnimationSpeed();
    }

    public void setAnimationSpeed(float speed)
    {
        if(mWrappedDrawable != null)
            mWrappedDrawable.setSpeed(speed);
    }

    /**
     * Defaults to normal speed 1 when nothing is loaded.
     */
    public float getAnimationSpeed()
    {
        return mWrappedDrawable != null ? mWrappedDrawable.getSpeed() : 1f;
    }

    public float getDurationFrames()
    {
        return mWrappedDrawable != null ? mWrappedDrawable.getComposition().getDurationFrames() : 0;
    }

    public int getFrame()
    {
        return mWrappedDrawable != null ? mWrappedDrawable.getFrame() : 0;
    }

    public void loop(boolean loop)
    {
        if(mWrappedDrawable != null)
            mWrappedDrawable.loop(loop);
    }

    @Override
    public void load(final String url, final String fallbackUrl) {
        load(url, fallbackUrl, false);
    }

    /**
     * Loads with no primary URL, so only the fallback is used, and it may name an asset when
     * isAsset is true.
     */
    public void load(final String fallbackUrl, boolean isAsset) {
        load(null, fallbackUrl, isAsset);
    }

    public void load(final String url, final String fallbackUrl, boolean isAsset) {
        // Releasing up front drops the previous animation and bitmaps before the new load's
        // callback can add its own.
        release();
        LottieImageLoader.loadLottieComposition(url, fallbackUrl,
                new LottieImageLoader.OnLottieLoadedListener() {
                    @Override
                    public void onLoaded(LottieComposition composition, HashMap<String, NovaBitmapWrapper> bitmaps) {
                        if (composition != null) {
                            // A composition that references images cannot be drawn without
                            // bitmaps, so a null or empty map counts as a failure, just like a
                            // null composition. A composition with no images succeeds even if
                            // bitmaps is null.
                            if (composition.hasImages() && (bitmaps == null || bitmaps.size() <= 0)) {
                                if (mOnLoadListener != null) {
                                    mOnLoadListener.onLoadFail(NeteaseLottieDrawable.this);
                                }
                                release();
                            } else {
                                LottieDrawable drawable = new LottieDrawable();
                                drawable.setComposition(composition);
                                if (bitmaps != null) {
                                    mBitmaps.putAll(bitmaps);
                                }
                                // Bitmaps are stored before capture because capture installs the
                                // image delegate only when the map is non-empty.
                                capture(drawable);
                                if (mOnLoadListener != null) {
                                    mOnLoadListener.onLoadSuccess(NeteaseLottieDrawable.this);
                                }
                            }
                        } else {
                            if (mOnLoadListener != null) {
                                mOnLoadListener.onLoadFail(NeteaseLottieDrawable.this);
                            }
                            release();
                        }
                    }
                }, mOnImageLoader, isAsset
        );
    }

    public void setScale(float scale)
    {
        if(mWrappedDrawable != null)
            mWrappedDrawable.setScale(scale);
    }

    @Override
    protected void capture(Drawable drawable) {
        mWrappedDrawable = (LottieDrawable) drawable;
        mWasDamaged = false;
        setWrappedDrawable(mWrappedDrawable);
        // The delegate is set only for compositions that use images, and only when bitmaps are
        // available.
        if (mWrappedDrawable.getComposition() != null && mWrappedDrawable.getComposition().hasImages() && mBitmaps.size() > 0) {
            mWrappedDrawable.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
                    String id = lottieImageAsset.getId();
                    NovaBitmapWrapper wrapper = mBitmaps.get(id);
                    // A missing or recycled bitmap yields null for that asset and marks the
                    // drawable as damaged. Recycled entries are also removed so they are not
                    // looked up again.
                    if (wrapper == null) {
                        mWasDamaged = true;
                        return null;
                    }

                    Bitmap bitmap = wrapper.getBitmap();
                    if (bitmap != null && bitmap.isRecycled()) {
                        mWasDamaged = true;
                        mBitmaps.remove(id);
                        return null;
                    }

                    return bitmap;
                }
            });
        }

        // When the Lottie animation ends, the animation listener, if one is set, is told that this
        // drawable stopped.
        mWrappedDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(mAnimationListener != null)
                    mAnimationListener.onAnimationStop(NeteaseLottieDrawable.this);
            }
        });
    }

    public LottieDrawable getLottieDrawable() {
        return mWrappedDrawable;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    private float getMaxScale(@NonNull Canvas canvas) {
        final float maxScaleX = (float) canvas.getWidth() / mWrappedDrawable.getComposition().getBounds().width();
        final float maxScaleY = (float) canvas.getHeight() / mWrappedDrawable.getComposition().getBounds().height();
        return Math.min(maxScaleX, maxScaleY);
    }

    @Override
    protected void release() {
        // The wrapper is detached before the composition is cleared. recycleBitmaps also sets
        // mWasDamaged, so a released drawable reads as damaged until the next capture.
        setWrappedDrawable(null);
        if (mWrappedDrawable != null) {
            mWrappedDrawable.clearComposition();
            mWrappedDrawable = null;
        }
        recycleBitmaps();
    }

    @Override
    public void start() {
        if(mWrappedDrawable != null)
            mWrappedDrawable.playAnimation();
    }

    @Override
    public void stop() {
        if(mWrappedDrawable != null)
            mWrappedDrawable.cancelAnimation();
    }

    public void resume()
    {
        if(mWrappedDrawable != null)
            mWrappedDrawable.resumeAnimation();
    }

    public void pause()
    {
        if(mWrappedDrawable != null)
            mWrappedDrawable.pauseAnimation();
    }

    @Override
    public boolean isRunning() {
        return mWrappedDrawable != null && mWrappedDrawable.isAnimating();
    }

    /**
     * The loader is passed to LottieImageLoader on the next load, so set it before calling load.
     */
    public void setOnImageLoader(LottieImageLoader.OnImageLoader loader) {
        mOnImageLoader = loader;
    }
}
