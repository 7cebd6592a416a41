/*
 * Wraps a drawable with a timing-only ValueAnimator that runs from 0f to 1f over a given duration.
 * No update listener is attached, so the animator never changes the drawable. It only delivers
 * start, repeat, end and cancel events to the base-class listener. The duration can be changed
 * later through setDummyTime.
 */
package com.netease.cloudmusic.ditto.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

public class WebpDrawable extends DittoDrawable<Drawable> {
    private final ValueAnimator mAnimator;

    public WebpDrawable(Drawable dr, long time) {
        super(dr);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(time);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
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
    }

    /**
     * 用于hack，动态调节Animator的播放
     *
     * @param time 总时长
     */
    public void setDummyTime(long time) {
        // A running animator is cancelled before the duration is set, so the new time takes effect
        // on the next start(). The cancel fires both the cancel and the end callbacks.
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator.setDuration(time);
    }

    @Override
    protected void release() {
        // Release detaches the wrapped drawable rather than cancelling the animator.
        setWrappedDrawable(null);
    }

    @Override
    public void start() {
        // Each start runs once, using the animator's default repeat count of zero.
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
}
