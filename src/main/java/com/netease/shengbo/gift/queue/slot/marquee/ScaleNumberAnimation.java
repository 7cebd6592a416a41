/*
 * Shows the gift count as a row of digit images and pops the view's scale when start is called.
 * setNumber(start, end, step) rebuilds the digit images only when the end value changes. start
 * runs one 300 ms scale pulse on the view, restarting it if a pulse is already running. Subclasses
 * learn of a finished pulse through onScaleAnimationEnd.
 */
package com.netease.shengbo.gift.queue.slot.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.CallSuper;

import com.netease.cloudmusic.ui.drawable.MultiIconDrawable;

import java.util.ArrayList;

public class ScaleNumberAnimation extends AbsNumberAnimation {

    /**
     * Last number rendered; -1 means nothing is shown yet, so any non-negative end is drawn.
     */
    private int mNumber = -1;
    private ValueAnimator mAnimator;
    /**
     * True only while start cancels a running pulse, so the end callback that the cancel fires
     * does not report a finished pulse.
     */
    private boolean mRestarting;

    public static final float START_SCALE = 0.8f;
    public static final float END_SCALE = 1.5f;
    public static final float MID_SCALE = 0.9f;
    private static final int DRAWABLE_PADDING = 0;

    public ScaleNumberAnimation(GiftNumberView view) {
        super(view);
    }

    @Override
    public void setUp(int number, long last) {
        setNumber(number);
    }


    @Override
    public void start() {
        if (mAnimator == null) {
            // The 0..3 range splits the 300 ms pulse into three equal phases of 100 ms each: grow
            // 0.8 to 1.5, shrink 1.5 to 0.9, then settle 0.9 to 1.0. For example, value 1.5 gives
            // 1.5 - 0.6 × 0.5 = 1.2.
            mAnimator = ValueAnimator.ofFloat(0, 3f);
            mAnimator.setDuration(300);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                float scale = 1f;
                if (value < 1f) {
                    //放大0.8 -> 1.5
                    scale = START_SCALE + 0.7f * value;
                } else if (value < 2f) {
                    //缩小
                    scale = END_SCALE - 0.6f * (value - 1f);
                } else {
                    //放大0.9 -> 1.0
                    scale = MID_SCALE + (1f - MID_SCALE) * (value - 2f);
                }
                mView.setScaleX(scale);
                mView.setScaleY(scale);
            });

            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The pivot is set to the view's centre so the scale grows and shrinks around
                    // the middle, not the top-left corner.
                    mView.setPivotX(mView.getMeasuredWidth() / 2);
                    mView.setPivotY(mView.getMeasuredHeight() / 2);
                    mView.setScaleX(START_SCALE);
                    mView.setScaleY(START_SCALE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Scale goes back to 1 on both normal end and cancel, so an interrupted pulse
                    // never leaves the view resized.
                    mView.setScaleX(1);
                    mView.setScaleY(1);
                    if (!mRestarting) {
                        onScaleAnimationEnd();
                    }
                }


            });
        }
        // Cancelling a running ValueAnimator fires onAnimationEnd at once. The flag is raised
        // around the cancel to hide that end from onScaleAnimationEnd before the pulse restarts.
        if (mAnimator.isRunning()) {
            mRestarting = true;
            mAnimator.cancel();
            mRestarting = false;
        }
        mAnimator.start();
    }

    protected void onScaleAnimationEnd() {
    }

    @CallSuper
    @Override
    public void cancel() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    public void setNumber(int number) {
        mNumber = number;
    }

    /**
     * Only end is used. Digits are peeled off from the least significant end and inserted at the
     * front, so 305 yields images 3, 0, 5. Zero needs its own branch because the loop would add
     * nothing for it.
     */
    @Override
    public void setNumber(int start, int end, int step) {
        if (mNumber == end) {
            return;
        }

        mNumber = end;

        int n = end;

        ArrayList<Drawable> nums = new ArrayList<>();
        if (end == 0) {
            Drawable d = mView.getImageDrawable(0);
            nums.add(d);
        } else {
            while (n != 0) {
                int r = n % 10;
                n /= 10;
                Drawable d = mView.getImageDrawable(r);
                nums.add(0, d);
            }
        }

        MultiIconDrawable drawable = new MultiIconDrawable(nums.toArray(new Drawable[nums.size()]));
        drawable.setPadding(DRAWABLE_PADDING);
        mView.setImageDrawable(drawable);

    }

    @Override
    public void reset() {
        // Clearing mNumber makes the next setNumber rebuild the images even for the same value.
        mNumber = -1;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public long getDuration() {
        return 0;
    }
}
