/*
 * Builds view animations: an endless centre spin, fades that also switch visibility, and two
 * height animations that resize a view by rewriting its layout params on every frame. The fade
 * helpers skip views already in the target state. They treat a duration of 0 as 200 ms.
 * ExpandAnimation grows a view from 0 to a target height. RevertAnimation shrinks it from its
 * current height to a lower one.
 */
package com.netease.cloudmusic.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class AnimationUtils extends android.view.animation.AnimationUtils {

    /**
     * Pivots at half the view's own width and height, so the view spins about its centre. The
     * linear interpolator and INFINITE repeat give a constant, endless spin until the animation is
     * cancelled.
     */
    public static RotateAnimation getRotateAnimation(int duration){
        RotateAnimation animRotate = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animRotate.setDuration(duration);
        animRotate.setInterpolator(new LinearInterpolator());
        animRotate.setRepeatCount(Animation.INFINITE);
        return animRotate;
    }

    /**
     * tempMinHeight becomes the end height, so the view shrinks from its present layout height
     * down to this value.
     */
    public static RevertAnimation getRevertAnimation(View view, int duration, int tempMinHeight) {
        return new RevertAnimation(view, duration, tempMinHeight);
    }

    public static ExpandAnimation getExpandAnimation(View view, int duration, int specialHeight) {
        return new ExpandAnimation(view, duration, specialHeight);
    }

    /**
     * A view that is already VISIBLE is left alone, so repeated calls do not restart the fade. It
     * is made VISIBLE right after the animation starts, so the alpha ramp from 0 is what appears
     * on screen.
     */
    public static void applyFadeInAnim(int duration, final View... views) {
        if (views == null) {
            return;
        }
        for (final View view : views) {
            if (view == null) {
                continue;
            }
            if (view.getVisibility() != View.VISIBLE) {
                Animation anim;
                anim = new AlphaAnimation(0.0f, 1.0f);
                if (duration == 0) {
                    anim.setDuration(200L);
                } else {
                    anim.setDuration(duration);
                }
                anim.setInterpolator(new DecelerateInterpolator());
                view.startAnimation(anim);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the fade-in, the view stays visible while it fades and only becomes GONE in
     * onAnimationEnd. Hiding it at the start would cut the fade off.
     */
    public static void applyFadeOutAnim(int duration, final View... views) {
        for (final View view : views) {
            if (view == null) {
                continue;
            }
            if (view.getVisibility() != View.GONE) {
                Animation anim;
                anim = new AlphaAnimation(1.0f, 0.0f);
                if (duration != 0) {
                    anim.setDuration(duration);
                } else {
                    anim.setDuration(200L);
                }
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        view.setVisibility(View.GONE);
                    }
                });
                view.startAnimation(anim);
            }
        }
    }

    /**
     * Grows a view's height from 0 to the given end height. The constructor zeroes the view's
     * layout height at once, so the view collapses even before the animation starts.
     */
    public static class ExpandAnimation extends Animation {

        private View mAnimatedView;
        private int mEndHeight;
        private int mStartHeight = 0;

        public ExpandAnimation(View view, int duration, int specialHeight) {
            setDuration(duration);
            mAnimatedView = view;
            mEndHeight = specialHeight;
            mAnimatedView.getLayoutParams().height = 0;
            setInterpolator(new DecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            ViewGroup.LayoutParams lp = mAnimatedView.getLayoutParams();
            // Linear blend scaled by the decelerated time, e.g. end 300 px at interpolatedTime 0.5
            // gives height 150. requestLayout is needed because changing the params alone does not
            // remeasure the view.
            lp.height = mStartHeight + (int) ((mEndHeight - mStartHeight) * interpolatedTime);
            mAnimatedView.requestLayout();
        }
    }

    /**
     * Shrinks a view from the layout height it has when this is constructed to the given end
     * height. That stored height must be an explicit pixel value for the arithmetic to mean a
     * size.
     */
    public static class RevertAnimation extends Animation {

        private View mAnimatedView;
        private int mEndHeight;
        private int mStartHeight = 0;

        public RevertAnimation(View view, int duration, int specialHeight) {
            setDuration(duration);
            mAnimatedView = view;
            mEndHeight = specialHeight;
            mStartHeight = mAnimatedView.getLayoutParams().height;
            setInterpolator(new DecelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            ViewGroup.LayoutParams lp = mAnimatedView.getLayoutParams();
            // E.g. start 300 and end 100 at interpolatedTime 0.5 gives 300 - 100 = 200, reaching
            // 100 at time 1.
            lp.height = mStartHeight - (int) ((mStartHeight - mEndHeight) * interpolatedTime);
            mAnimatedView.requestLayout();
        }

    }


}
