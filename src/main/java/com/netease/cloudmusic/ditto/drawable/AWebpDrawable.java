/*
 * Wraps the Fresco AnimatedDrawable2 held by a NovaAnimatableDrawable and forwards its start, stop
 * and repeat events to the inherited Animator listener, with null as the Animator. When auto-stop
 * is on, an infinite animation is cut off after about one loop, both by a delayed stop scheduled
 * in start and by the repeat handler. release detaches the wrapped drawable and closes the source
 * NovaAnimatableDrawable.
 */
package com.netease.cloudmusic.ditto.drawable;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.fresco.animation.frame.FrameScheduler;
import com.netease.cloudmusic.drawable.NovaAnimatableDrawable;

@SuppressLint("RestrictedApi")
public class AWebpDrawable extends DittoDrawable<AnimatedDrawable2> {
    private static final String TAG = "WebpGiftDrawable";
    private static final boolean DEBUG = false;
    /**
     * Counts repeats since the last start or stop; start and stop reset it, and the repeat handler
     * raises it.
     */
    private int mRepeatCount = 0;
    private boolean mAutoStop = true;
    private OnAnimationFrameListener mOnAnimationFrameListener;
    private final NovaAnimatableDrawable mReference;

    public AWebpDrawable(NovaAnimatableDrawable dr) {
        super((AnimatedDrawable2) dr.getWrappedDrawable());
        mReference = dr;
        init();
    }

    private void init() {
        mRealDrawable.setDrawListener(new AnimatedDrawable2.DrawListener() {
            @Override
            public void onDraw(
                    AnimatedDrawable2 drawable,
                    FrameScheduler frameScheduler,
                    int frameNumber,
                    boolean wasInvisible,
                    boolean wasDelayed,
                    long targetRenderTimeMs,
                    long actualRenderTimeMs,
                    long renderDelayMs,
                    long frameDurationMs,
                    long loopDurationMs,
                    long totalLoopDurationMs,
                    long frameRepeatCount) {
                // Only when totalLoopDurationMs is -1: a frame drawn late whose number is below
                // the frame count invalidates this wrapper so that it is drawn again.
                if (totalLoopDurationMs == -1) {
                    if (wasDelayed && frameNumber < mRealDrawable.getFrameCount()) {
                        invalidateSelf();
                    }
                }
            }
        });

        mRealDrawable.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
                if (mListener != null) {
                    mListener.onAnimationStart(null);
                }
            }

            @Override
            public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                if (mListener != null) {
                    mListener.onAnimationEnd(null);
                }
            }

            @Override
            public void onAnimationReset(AnimatedDrawable2 animatedDrawable2) {
            }

            @Override
            public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable2) {
                if (mListener != null) {
                    mListener.onAnimationRepeat(null);
                }
                // Trace with auto-stop on: start leaves the count at 0, the first repeat only
                // raises it to 1, and the second repeat calls stop (count back to 0), after which
                // the count is raised to 1 again.
                if (mRealDrawable.isInfiniteAnimation() && mRepeatCount >= 1 && mAutoStop) {
                    stop();
                }
                mRepeatCount++;
                // With no callback nothing draws this drawable, so it stops instead of looping
                // unseen.
                if (getCallback() == null) {
                    stop();
                }
            }

            @Override
            public void onAnimationFrame(AnimatedDrawable2 animatedDrawable2, int i) {
                if (mOnAnimationFrameListener != null) {
                    mOnAnimationFrameListener.onAnimationFrame(animatedDrawable2, i);
                }
            }
        });
    }

    public void setAutoStop(boolean autoStop) {
        mAutoStop = autoStop;
    }

    @Override
    public void start() {
        if (mRealDrawable != null) {
            // Rewinds to frame 0 first, so each start plays from the beginning instead of
            // resuming.
            mRealDrawable.jumpToFrame(0);
            mRealDrawable.start();
            if (mRealDrawable.isInfiniteAnimation() && mAutoStop) {
                // Queues a stop one loop duration after start, so with auto-stop on an infinite
                // animation does not run past its first loop.
                scheduleSelf(
                        new Runnable() {
                            @Override
                            public void run() {
                                stop();
                            }
                        },
                        SystemClock.uptimeMillis() + mRealDrawable.getLoopDurationMs()
                );
            }
            mRepeatCount = 0;
        }
    }

    @Override
    public void stop() {
        if (mRealDrawable != null) {
            mRepeatCount = 0;
            mRealDrawable.stop();
        }
    }

    @Override
    public boolean isRunning() {
        return mRealDrawable != null && mRealDrawable.isRunning();
    }

    @Override
    public void release() {
        // Detaches the wrapped drawable before closing the source NovaAnimatableDrawable;
        // DittoDrawable.close calls this at most once.
        setWrappedDrawable(null);
        if (mReference != null) {
            mReference.close();
        }
    }

    public void setOnAnimationFrameListener(OnAnimationFrameListener onAnimationFrameListener) {
        mOnAnimationFrameListener = onAnimationFrameListener;
    }

    public interface OnAnimationFrameListener {
        public void onAnimationFrame(AnimatedDrawable2 animatedDrawable2, int frameNumber);
    }
}
