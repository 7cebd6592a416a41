/*
 * Shows a spinning progress drawable as the button's left or right compound icon while loading,
 * and puts back the earlier icons when loading ends. When the button has no side icon, setLoading
 * puts the drawable on the left. Otherwise it swaps the drawable in for the existing left icon, or
 * the right one if there is no left, and saves the replaced icon in mDrawables. mAnimating holds
 * the logical loading state, while the attach, temporary-detach and visibility hooks only stop and
 * restart the drawable's animation so it can resume without changing that state.
 */
package com.netease.cloudmusic.ui.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.ui.BaseProgressBar;

public class CustomLoadingButton extends CustomButton implements Loadable {

    /**
     * Created on the first load and reused. Its color and size are fixed when it is built, so
     * setLoadingColor and setLoadingRate only affect a drawable built after
     * setCompoundDrawablesWithIntrinsicBounds has cleared this field.
     */
    BaseProgressBar.FixedProgressDrawable mLoadingDrawable;
    private boolean mAnimating = false;
    private float mRate = 1f;
    private int mLoadingColor = 0;
    /**
     * Slot 0 holds the original left icon and slot 1 the original right icon replaced during
     * loading; a null slot means keep whatever is on that side when loading stops.
     */
    private Drawable[] mDrawables = new Drawable[2];
    /**
     * False only while loading has replaced an existing icon; in that state setCompoundDrawables
     * records incoming icons as the ones to restore.
     */
    private boolean mWorking = true;

    public CustomLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            mWorking = true;
            // Returning here keeps a second call from reading the spinner back as an original
            // icon.
            if (mLoadingDrawable != null && mAnimating) {
                return;
            }

            Drawable[] cd = getCompoundDrawables();
            Drawable left = cd[0], right = cd[2];
            if (left == null && right == null) {

                if (mLoadingDrawable == null) {
                    // With no side icon the spinner is sized from the text size times mRate, e.g.
                    // 42px text at rate 0.5 gives 21px.
                    final int size = (int) getTextSize();
                    mLoadingDrawable = BaseProgressBar.getFiexedProgressDrawable(
                            mLoadingColor == 0 ? getTextColor(1) : mLoadingColor,
                            (int) (size * mRate));
                }
                mLoadingDrawable.start();
                mAnimating = true;
                // The overriding setter in this class would stop and discard mLoadingDrawable and
                // clear mAnimating, so it is not used here.
                superSetCompoundDrawablesWithIntrinsicBounds(mLoadingDrawable, null, null, null);
            } else {
                int width = 0;
                boolean _left = false;
                if (left != null) {
                    width = left.getIntrinsicWidth();
                    mDrawables[0] = left;
                    mDrawables[1] = null;
                    _left = true;
                } else {
                    width = right.getIntrinsicWidth();
                    mDrawables[0] = null;
                    mDrawables[1] = right;
                }
                // An intrinsic width of 1 or less, including -1 for a drawable with no size, falls
                // back to the text size.
                if (width <= 1) width = (int) getTextSize();

                if (mLoadingDrawable == null) {
                    mLoadingDrawable = BaseProgressBar.getFiexedProgressDrawable(
                            mLoadingColor == 0 ? getTextColor(1) : mLoadingColor,
                            (int) (width * mRate));
                }
                mLoadingDrawable.start();
                mAnimating = true;

                // Only the side that had an icon is swapped; if both sides had one, the left
                // becomes the spinner and the right stays.
                superSetCompoundDrawablesWithIntrinsicBounds(_left ? mLoadingDrawable : left, null, !_left ? mLoadingDrawable : right, null);
                // Cleared only after the swap, so any setCompoundDrawables call made during the
                // swap is not recorded as an icon to restore.
                mWorking = false;
            }
        } else {
            if (mLoadingDrawable != null && mAnimating) {
                mLoadingDrawable.stop();
                mAnimating = false;
                final Drawable[] cd = getCompoundDrawables();
                Drawable left = cd[0];
                // In the no-icon case the spinner sits on the left with nothing saved, so it is
                // removed rather than kept.
                if (left == mLoadingDrawable) left = null;
                Drawable right = cd[2];
                // A null slot keeps the current icon on that side, e.g. a saved right icon comes
                // back while the left stays as it is.
                superSetCompoundDrawablesWithIntrinsicBounds(mDrawables[0] == null ? left : mDrawables[0], null, mDrawables[1] == null ? right : mDrawables[1], null);
                mDrawables[0] = null;
                mDrawables[1] = null;
            }
        }
    }

    @Override
    public boolean isLoading() {
        return mAnimating;
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (mLoadingDrawable != null) {
            mLoadingDrawable.stop();
            mLoadingDrawable = null;
        }
        mAnimating = false;
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (mDrawables != null && !mWorking) {
            mDrawables[0] = left;
            mDrawables[1] = right;
        }
    }

    /**
     * Resumes only if loading is still logically on; the temporary stop below leaves mAnimating
     * untouched.
     */
    private void startAnimationIfNeeded() {
        if (mAnimating && mLoadingDrawable != null) {
            mLoadingDrawable.start();
        }
    }

    private void stopAnimationTemporary() {
        if (mLoadingDrawable != null) {
            mLoadingDrawable.stop();
        }
    }

    private boolean mAggregatedIsVisible;

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Starts false, so the first visible report restarts the animation and repeated reports of
        // the same state are ignored.
        if (isVisible != mAggregatedIsVisible) {
            mAggregatedIsVisible = isVisible;
            if (isVisible) {
                startAnimationIfNeeded();
            } else {
                stopAnimationTemporary();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimationIfNeeded();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startAnimationIfNeeded();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopAnimationTemporary();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimationTemporary();
    }



    public void setLoadingColor(int color) {
        this.mLoadingColor = color;
    }

    public void setLoadingRate(float rate) {
        this.mRate = rate;
    }
}
