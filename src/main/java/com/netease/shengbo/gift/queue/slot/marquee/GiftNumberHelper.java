/*
 * Drives a GiftNumberView's count from the shown number (mNumber) up to a target (mTarget) and
 * reports progress to the GiftNumberCallback host. A new target starts counting at once while the
 * state from onState is 2 or 3, and otherwise waits until onState reports state 2. Scale style
 * steps the count with a ValueAnimator, while marquee style hands the whole jump to the view's
 * rolling digits and reports the batch start and end.
 */
package com.netease.shengbo.gift.queue.slot.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.netease.shengbo.gift.queue.slot.GiftNumberCallback;
import com.netease.shengbo.gift.queue.slot.OnStateListener;

public class GiftNumberHelper implements OnStateListener {
    private static final String TAG = "GiftNumberHelper";
    private static final boolean DEBUG = false;
    private static final float DEFAULT_SPEED = 250f;
    /**
     * Shared by every helper and assigned in marquee style, so the code that starts mCountAnimator
     * starts a 1 ms animator with no listeners while the digits roll in the view.
     */
    private static final ValueAnimator EMPTY_ANIMATOR = ValueAnimator.ofFloat(0, 1).setDuration(1);
    private final GiftNumberCallback mHost;
    private final GiftNumberView mCountView;
    private ValueAnimator mCountAnimator;
    private int mState = -1;
    private float mSpeed = DEFAULT_SPEED;
    /**
     * Starts at -1 and is 0 after reset; any value at or below 0 makes the next higher target
     * count from 1.
     */
    private int mNumber = -1;
    private int mTarget = -1;

    private int mAnimationStyle = GiftNumberView.ANIMATION_TYPE.SCALE;


    public GiftNumberHelper(GiftNumberCallback host, GiftNumberView countView) {
        mHost = host;
        mCountView = countView;
    }

    public void reset() {
        mCountAnimatorCalled = false;
        mCountView.cancel();
        if (mCountAnimator != null && mCountAnimator.isRunning()) {
            mCountAnimator.cancel();
        }
        mNumber = 0;
        mTarget = 0;
    }

    public void updateNumberState(int state) {
        mCountView.updateNumberState(state);
    }

    /**
     * In marquee style, batchRemain becomes the roll duration. force clears the view's number
     * before the target is applied.
     */
    public void setUp(int target, boolean force, int style, long batchRemain) {
        this.mAnimationStyle = style;

        mCountView.setUp(style, batchRemain);
        mSpeed = DEFAULT_SPEED;
        if (force) {
            mCountView.reset();
        }
        setTarget(target, false);
    }

    private boolean initCountAnimator() {
        if (mNumber == mTarget) {
            return false;
        }

        float start = mNumber;
        float end = mTarget;
        if (mCountAnimator != null && mCountAnimator.isRunning()) {
            mCountAnimator.cancel();
        }
        // Marquee style first shows mNumber without rolling, because cancel makes the view pass 0
        // as the previous number. It then lets the view roll to mTarget, and mNumber jumps to the
        // target at once. The same batchId goes to both the start and the end event.
        if (mAnimationStyle == GiftNumberView.ANIMATION_TYPE.MARQUEE) {
            mCountView.setNumber(mNumber, true);
            mCountView.setNumber(mTarget);
            mNumber = mTarget;
            long batchId = System.currentTimeMillis();
            mCountView.setAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mHost.onBatchEvent(true, batchId);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mHost.onBatchEvent(false, batchId);
                }
            });
            mHost.requestShow(mCountView.getDuration() + 900);
            mCountAnimator = EMPTY_ANIMATOR;
        } else {
            mCountAnimator = ValueAnimator.ofFloat(start, end);
            // Each step takes 250 ms, so counting from 3 to 7 takes 1000 ms.
            mCountAnimator.setDuration((long) ((mTarget - mNumber) * mSpeed));
            mCountAnimator.setInterpolator(new LinearInterpolator());
            mCountAnimator.addUpdateListener(animation -> {
                float v = (float) animation.getAnimatedValue();
                // Adding 0.4 before rounding moves each step 100 ms earlier: 4 appears at v = 3.1,
                // and v = 7 still ends on 7.
                int count = Math.round(v + 0.4f);
                if (mNumber != count) {
                    mNumber = count;
                    mCountView.setNumber(count);
                    mHost.requestShow(0);
                    mHost.updateStyle(count);
                    // The first argument turns false only on the step that reaches the target.
                    mHost.onInRowEvent(mNumber != mTarget, mNumber);
                }
            });
            mCountView.setAnimatorListener(null);
        }
        return true;
    }

    public void setTarget(int target) {
        setTarget(target, true);
    }

    private void setTarget(int target, boolean force) {
        if (force) {
            mCountView.setNumber(target);
            mNumber = target;
            return;
        }

        // A lower target drops the display straight to it. A higher one counts from 1 when nothing
        // positive is shown: -1 with target 5 shows 1, then counts to 5.
        if (mNumber != target) {
            if (mNumber > target) {
                mCountView.setNumber(target);
                mNumber = target;
            } else if (mNumber <= 0) {
                mCountView.setNumber(1);
                mNumber = 1;
            }
        }
        mTarget = target;

        if (mCountAnimator != null && mCountAnimator.isRunning()) {
            mCountAnimator.removeAllUpdateListeners();
            mCountAnimator.cancel();
        }
        if (mState > 1 && mState <= 3) {
            if (initCountAnimator()) {
                mCountAnimator.start();
            }
        } else {
            // start later, once the slot reaches the shown state
            mCountAnimatorCalled = true;
        }
    }

    private boolean mCountAnimatorCalled = false;

    @Override
    public void onState(int state, boolean isCurrentStart) {
        mState = state;
        if (state == 2) {
            if (!isCurrentStart) {
                // A waiting count starts only here, on state 2 when isCurrentStart is false. If
                // mNumber already equals mTarget, nothing starts and the flag stays set.
                if (mCountAnimatorCalled && initCountAnimator()) {
                    mCountAnimatorCalled = false;
                    mCountAnimator.start();
                }
                mCountView.start();
            } else {
                mCountView.start();
            }
        } else if (state == 1) {
            mCountView.hide();
        }
    }
}
