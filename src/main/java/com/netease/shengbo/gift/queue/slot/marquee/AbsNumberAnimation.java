/*
 * Base for number animations on a GiftNumberView, holding the view they draw into and the animator
 * listener that subclasses may pass on or call.
 */
package com.netease.shengbo.gift.queue.slot.marquee;

import android.animation.Animator;

public abstract class AbsNumberAnimation implements NumberAnimation {
    protected final GiftNumberView mView;
    protected Animator.AnimatorListener mListener;

    protected AbsNumberAnimation(GiftNumberView view) {
        this.mView = view;
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.mListener = listener;
    }
}
