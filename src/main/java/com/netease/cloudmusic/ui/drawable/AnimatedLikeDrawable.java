/*
 * Wraps another drawable and plays a one-shot scale bounce on it. start only sets a flag. The next
 * draw starts a 500 ms linear ValueAnimator running from 0.5 to 3.0, and its updates turn progress
 * into mScale through computeRender. While the animator runs, each draw schedules an invalidate so
 * frames keep coming, and ending or cancelling resets the scale to 1.
 */
package com.netease.cloudmusic.ui.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public class AnimatedLikeDrawable extends DrawableWrapper implements Animatable {

    private Rect mBounds = new Rect();
    /**
     * Set once on the first draw and never recomputed; it selects the lower peak scale.
     */
    private boolean mSmaller = false;
    private boolean mFirst = true;
    private boolean mNeedStartAnimation = false;

    private Runnable mAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };
    private static final float START_SCALE = 0.8f;
    private static final float MID_SCALE = 0.95f;
    private static final float END_SCALE = 1.4f;
    private static final float END_SCALE_SMALL = 1.2f;

    private float mScale = 1f;
    private ValueAnimator mAnimator = ValueAnimator.ofFloat(0.5f, 3.0f);

    public AnimatedLikeDrawable(Drawable dr) {
        super(dr);
        mAnimator.setDuration(500);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                computeRender((float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mScale = 1f;
                invalidateSelf();
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mScale = 1f;
                invalidateSelf();
            }
        });
    }

    /**
     * There are three linear phases, each one progress unit (200 ms) long, and the first is cut to
     * half a unit because progress starts at 0.5. In normal mode the scale goes from 1.175 up to
     * 1.4 at progress 1.0, down to 0.8 at 2.0 and back to 1.0 at 3.0. In smaller mode it goes from
     * 1.0 up to 1.2, then to 0.8, then to 1.0.
     */
    private void computeRender(float progress) {
        final float endScale = mSmaller ? END_SCALE_SMALL : END_SCALE;
        if (progress < 1.0f) {
            if (mSmaller) {
                mScale = (endScale - START_SCALE) * progress + START_SCALE;
            } else {
                mScale = (endScale - MID_SCALE) * progress + MID_SCALE;
            }
        } else if (progress < 2.0f) {
            mScale = endScale + (progress - 1.0f) * (START_SCALE - endScale);
        } else {
            mScale = START_SCALE + (1.0f - START_SCALE) * (progress - 2.0f);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        mBounds = getBounds();
        if (mFirst) {
            mFirst = false;
            // The canvas must be at least 1.5 times the icon in both directions to allow the
            // larger peak, e.g. 40px bounds on a 50px-wide canvas picks the smaller one.
            if (canvas.getWidth() < mBounds.width() * 1.5f || canvas.getHeight() < mBounds.height() * 1.5f) {
                mSmaller = true;
            }
        }

        final int cx = mBounds.centerX();
        final int cy = mBounds.centerY();

        final int saveCount = canvas.save();
        // Scaling about the centre keeps the icon in place as it grows past its bounds.
        canvas.scale(mScale, mScale, cx, cy);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);

        if (mNeedStartAnimation) {
            mNeedStartAnimation = false;
            mAnimator.start();
        }

        if (mAnimator.isStarted()) {
            // Animator updates only change mScale; this zero-delay runnable invalidates so the
            // next frame is drawn with the new scale.
            scheduleSelf(mAnimationRunnable, 0);
        }
    }

    @Override
    public void start() {
        mNeedStartAnimation = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }


    public static void startAnimationIfNeeded(View v) {
        startAnimationIfNeeded(v, true);
    }

    /**
     * Does nothing when isLike is false. For a TextView it starts every Animatable compound
     * drawable; for an ImageView it starts only its main drawable.
     */
    public static void startAnimationIfNeeded(View v, boolean isLike) {
        if (!isLike) return;
        if (v instanceof TextView) {
            Drawable[] cds = ((TextView) v).getCompoundDrawables();
            for (Drawable cd : cds) {
                if (cd instanceof Animatable) {
                    ((Animatable) cd).start();
                }
            }
        } else if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            if (d instanceof Animatable) {
                ((Animatable) d).start();
            }
        }
    }
}
