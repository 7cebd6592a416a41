/*
 * Drives an SVGA drawable frame by frame from a ValueAnimator that runs linearly over the frame
 * indices. Each animated index is pushed into the wrapped drawable as its current frame. Animator
 * lifecycle events are forwarded to the base-class listener when one is set, and extra listeners
 * can be attached to the same animator. start(loop) resets the drawable to frame 0 and to
 * uncleared before each run, and the end callback marks it cleared again.
 */
package com.netease.cloudmusic.ditto.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.opensource.svgaplayer.SVGADrawable;

public class NeteaseSVGADrawable extends DittoDrawable<SVGADrawable> {
    private final ValueAnimator mAnimator;

    public NeteaseSVGADrawable(SVGADrawable dr) {
        super(dr);
        // Duration is frames*1000/fps in integer milliseconds: 60 frames at 30 fps gives 2000 ms
        // over indices 0..59, and 25 frames at 24 fps gives 25000/24 = 1041 ms.
        int frames = mRealDrawable.getVideoItem().getFrames();
        int fps = mRealDrawable.getVideoItem().getFPS();
        mAnimator = ValueAnimator.ofInt(0, frames - 1);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(frames * 1000 / fps);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The drawable is marked cleared before the listener is told, so the listener
                // already sees the cleared state. This also runs when cancel() stops a running
                // animator, because ValueAnimator.cancel also fires the end callback.
                mRealDrawable.setCleared$library_release(true);
                if (mListener != null) {
                    mListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationCancel(animation);
                }
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a boxed Integer because the animator was built with ofInt.
                mRealDrawable.setCurrentFrame$library_release((Integer) animation.getAnimatedValue());
            }
        });
    }

    @Override
    protected void release() {
        stop();
    }

    @Override
    public void start() {
        start(0);
    }

    public void start(int loop) {
        // Cancelling a running animator fires the end callback, which sets cleared to true, so
        // cleared must be reset to false after the cancel and before the start.
        mAnimator.cancel();
        mRealDrawable.setCleared$library_release(false);
        mRealDrawable.setCurrentFrame$library_release(0);
        // loop is the repeat count: 0 plays once, 2 plays three times, and ValueAnimator.INFINITE
        // repeats until stop().
        mAnimator.setRepeatCount(loop);
        mAnimator.start();
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    /**
     * Listeners added here attach directly to the animator alongside the forwarding listener, and
     * each one receives every callback.
     */
    public void addListener(Animator.AnimatorListener listener) {
        mAnimator.addListener(listener);
    }

    public void removeListener(Animator.AnimatorListener listener) {
        mAnimator.removeListener(listener);
    }

    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        mAnimator.addUpdateListener(listener);
    }

    public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        mAnimator.removeUpdateListener(listener);
    }
}
