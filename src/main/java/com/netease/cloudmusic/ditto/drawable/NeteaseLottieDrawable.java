/*
 * Wraps a LottieDrawable, feeding its image assets from a private copy of the given
 * NovaBitmapWrapper map keyed by asset id, and forwards Lottie's animator events to the inherited
 * listener. The playback methods delegate to Lottie. mWasDamaged is set when an asset is missing
 * or recycled, or once release has emptied the map.
 */
package com.netease.cloudmusic.ditto.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.netease.cloudmusic.drawable.NovaBitmapWrapper;

import java.util.HashMap;
import java.util.Map;

public class NeteaseLottieDrawable extends DittoDrawable<LottieDrawable> {
    protected final Map<String, NovaBitmapWrapper> mBitmaps = new HashMap<>();
    protected boolean mWasDamaged = false;

    public NeteaseLottieDrawable(LottieDrawable drawable, Map<String, NovaBitmapWrapper> bitmaps) {
        super(drawable);
        // The entries are copied, so later changes to the caller's map do not reach this drawable;
        // a null map leaves it empty.
        if (bitmaps != null) {
            mBitmaps.putAll(bitmaps);
        }
        init();
    }

    private void init() {
        mWasDamaged = false;
        // The delegate is installed only when the composition exists, has images and the map is
        // not empty; otherwise Lottie's own asset handling stays in place.
        if (mRealDrawable.getComposition() != null &&
                mRealDrawable.getComposition().hasImages() &&
                mBitmaps.size() > 0) {
            mRealDrawable.setImageAssetDelegate(new ImageAssetDelegate() {
                @Override
                public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
                    String fileName = lottieImageAsset.getId();
                    NovaBitmapWrapper wrapper = mBitmaps.get(fileName);
                    // An asset id with no entry marks the drawable damaged, and that asset gets no
                    // bitmap.
                    if (wrapper == null) {
                        mWasDamaged = true;
                        return null;
                    }

                    Bitmap bitmap = wrapper.getBitmap();
                    // A recycled bitmap cannot be drawn, so its entry is dropped and later fetches
                    // of that id take the missing path. A wrapper whose bitmap is null returns
                    // null without marking damage.
                    if (bitmap != null && bitmap.isRecycled()) {
                        mWasDamaged = true;
                        mBitmaps.remove(fileName);
                        return null;
                    }

                    return bitmap;
                }
            });
        }

        mRealDrawable.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationRepeat(animation);
                }
                // Stops looping once no callback is attached, since nothing would draw the frames.
                if (getCallback() == null) {
                    stop();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationEnd(animation);
                }
            }
        });
    }

    /**
     * Stops the animation and sets the drawable back to the first frame.
     */
    public void reset() {
        if (mRealDrawable != null) {
            mRealDrawable.cancelAnimation();
            mRealDrawable.setProgress(0);
        }
    }

    /**
     * Stops the animation and sets the drawable forward to the last frame.
     */
    public void showLastFrame() {
        if (mRealDrawable != null) {
            mRealDrawable.cancelAnimation();
            mRealDrawable.setProgress(1);
        }
    }

    /**
     * Sets the animation to play between the given start and end frames in the animation composition.
     */
    public void setMinAndMaxFrame(final int minFrame, final int maxFrame) {
        if (mRealDrawable != null) {
            mRealDrawable.setMinAndMaxFrame(minFrame, maxFrame);
        }
    }

    /**
     * Reverses the current animation speed.
     */
    public void reverseAnimationSpeed() {
        if (mRealDrawable != null) {
            mRealDrawable.reverseAnimationSpeed();
        }
    }

    /**
     * Returns the duration in frames.
     */
    public float getDurationFrames() {
        if (mRealDrawable != null) {
            return mRealDrawable.getComposition().getDurationFrames();
        }
        return 0;
    }

    /**
     * Sets whether the animation loops.
     */
    public void loop(boolean shouldLoop) {
        if (mRealDrawable != null) {
            mRealDrawable.loop(shouldLoop);
        }
    }

    /**
     * Changes the scale of the drawable.
     */
    public void setScale(float scale) {
        if (mRealDrawable != null) {
            mRealDrawable.setScale(scale);
        }
    }

    /**
     * Only drops this drawable's references to the wrappers and does not recycle the bitmaps;
     * mWasDamaged records that the assets are gone.
     */
    private void recycleBitmaps() {
        mBitmaps.clear();
        mWasDamaged = true;
    }

    @Override
    protected void release() {
        // DittoDrawable.close calls this once; the composition is cleared before the bitmap map is
        // emptied.
        mRealDrawable.clearComposition();
        recycleBitmaps();
    }

    @Override
    public void start() {
        if (mRealDrawable != null) {
            // playAnimation starts from the beginning of the frame range, while resume continues
            // from the current frame, pause keeps that frame, and stop cancels.
            mRealDrawable.playAnimation();
        }
    }

    @Override
    public void stop() {
        if (mRealDrawable != null) {
            mRealDrawable.cancelAnimation();
        }
    }

    public void resume() {
        if (mRealDrawable != null) {
            mRealDrawable.resumeAnimation();
        }
    }

    public void pause() {
        if (mRealDrawable != null) {
            mRealDrawable.pauseAnimation();
        }
    }

    @Override
    public boolean isRunning() {
        return mRealDrawable != null && mRealDrawable.isAnimating();
    }
}
