/*
 * Shows the count as a row of rolling digits. Every number change rebuilds the single
 * MarqueeNumberDrawable and puts it back into the view, and the roll itself starts from
 * onScaleAnimationEnd.
 */
package com.netease.shengbo.gift.queue.slot.marquee;

import android.animation.Animator;

public class MarqueeNumberAnimation extends ScaleNumberAnimation {
    private final MarqueeNumberDrawable mDrawable;
    private long duration = 4000;

    public MarqueeNumberAnimation(GiftNumberView view) {
        super(view);
        mDrawable = new MarqueeNumberDrawable(view);
    }

    @Override
    public void setUp(int startNum, long duration) {
        setNumber(startNum);
        // The duration is kept for later rolls; the start number itself is shown without rolling.
        this.duration = duration;
    }

    @Override
    protected void onScaleAnimationEnd() {
        mDrawable.start();
    }

    @Override
    public void cancel() {
        super.cancel();
        mDrawable.cancel();
    }

    @Override
    public void setNumber(int number) {
        mDrawable.setUp(0, number, 0);
        mView.setImageDrawable(null);
        mView.setImageDrawable(mDrawable);

    }

    @Override
    public void setNumber(int last, int number, int state) {
        // A previous number of 0 or less shows the new number at once; otherwise the digits roll
        // from last over the stored duration.
        if (last <= 0) {
            mDrawable.setUp(0, number, 0);
        } else {
            mDrawable.setUp(last, number, duration);
        }
        // Clearing the drawable first makes the view take it in again, so a changed digit count
        // resizes the view.
        mView.setImageDrawable(null);
        mView.setImageDrawable(mDrawable);
    }

    @Override
    public void reset() {
        mDrawable.setUp(0, 0, 0);
    }

    @Override
    public void onAttach() {
        mView.setImageDrawable(mDrawable);
    }

    @Override
    public long getDuration() {
        return mDrawable.getDuration();
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        super.setAnimatorListener(listener);
        mDrawable.setAnimatorListener(listener);
    }
}
