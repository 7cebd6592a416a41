/*
 * Holds the settings for one guide step: the anchor view, the guide content, the arrow, the
 * preferred gravity and pixel margins. Instances come only from Builder, whose build() checks that
 * the anchor and the guide are set. When no arrow view was given, it creates a default tinted
 * arrow image. GpsLocator reads the margins and gravity, while IslandGuider places the guide and
 * arrow views into its container.
 */
package com.netease.shengbo.ui.marcopolo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import com.netease.shengbo.R;

public class IslandInfo {
    private View mGuideArrowView;
    /**
     * Copied from the builder, whose default is Color.WHITE; used only when generating the default
     * arrow.
     */
    private int mGuideArrowColor; // default -1
    private View mGuideView;
    private View mIslandView;
    /**
     * NO_GRAVITY lets GpsLocator choose TOP or BOTTOM from the anchor's position.
     */
    private int mGravity = Gravity.NO_GRAVITY;

    /**
     * Left and right margins apply only when the guide is clamped to a screen edge; top and bottom
     * are the gap between anchor and popup.
     */
    private float mMarginLeft; // unit : PX
    private float mMarginTop;
    private float mMarginRight;
    private float mMarginBottom;

    private IslandInfo(Builder builder){
        this.mGuideArrowView = builder.mGuideArrowView;
        this.mGuideArrowColor = builder.mGuideArrowColor;
        this.mGuideView = builder.mGuideView;
        this.mIslandView = builder.mIslandView;

        this.mMarginLeft = builder.mMarginLeft;
        this.mMarginTop = builder.mMarginTop;
        this.mMarginRight = builder.mMarginRight;
        this.mMarginBottom = builder.mMarginBottom;
        this.mGravity = builder.mGravity;

        // Validation runs in the constructor, so build() throws IllegalStateException instead of
        // returning a half-filled info.
        checkField();
    }

    private void checkField() {
        if(mIslandView == null){
            throw new IllegalStateException("mIslandView is null !");
        }
        if(mGuideView == null){
            throw new IllegalStateException("mGuideView is null !");
        }
        if(mGuideArrowView == null){
            // The default arrow takes its context from the guide view, which is why the guide is
            // checked before this.
            mGuideArrowView = generateGuideArrow();
        }
    }

    private View generateGuideArrow() {
        Context context = mGuideView.getContext();
        ImageView image = new ImageView(context);
        // Tints the arrow drawable with the configured color.
        image.setColorFilter(mGuideArrowColor);
        image.setImageResource(R.drawable.marco_polo_location);
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 16dp in pixels; at density 3.0 this is 48, giving a 48x24 box that FIT_XY stretches the
        // drawable into.
        float dp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
        image.setLayoutParams(new ViewGroup.LayoutParams((int)(dp16), (int)(dp16 * 0.5f)));
        return image;
    }

    public View getGuideArrowView() {
        return mGuideArrowView;
    }

    public View getGuideView() {
        return mGuideView;
    }

    public View getIslandView() {
        return mIslandView;
    }

    /**
     * Searches only inside the guide view, so the id must belong to the guide's layout; the result
     * is cast to the caller's expected type.
     */
    public <T extends View> T findViewById(@IdRes int id){
        return mGuideView.findViewById(id);
    }

    public float getMarginLeft() {
        return mMarginLeft;
    }

    public float getMarginTop() {
        return mMarginTop;
    }

    public float getMarginRight() {
        return mMarginRight;
    }

    public float getMarginBottom() {
        return mMarginBottom;
    }

    public int getGravity() {
        return mGravity;
    }

    public static class Builder{
        private Activity mActivity;
        private View mGuideArrowView;
        private int mGuideArrowColor = Color.WHITE;
        private View mGuideView;
        private View mIslandView;
        private int mGravity = Gravity.NO_GRAVITY;

        private float mMarginLeft;
        private float mMarginTop;
        private float mMarginRight;
        private float mMarginBottom;

        public Builder(Activity activity){
            this.mActivity = activity;
        }

        public Builder setIsland(View island) {
            this.mIslandView = island;
            return this;
        }

        public Builder setGuideArrowView(View mGuideArrowView) {
            this.mGuideArrowView = mGuideArrowView;
            return this;
        }

        public Builder setGuideArrowColor(int mGuideArrowColor) {
            this.mGuideArrowColor = mGuideArrowColor;
            return this;
        }

        /**
         * Inflating against the decor view without attaching it gives the guide matching
         * LayoutParams, so its layout_* attributes are kept.
         */
        public Builder setGuideView(int guideRes) {
            View guide = LayoutInflater.from(mActivity).inflate(guideRes,
                    (ViewGroup) mActivity.getWindow().getDecorView(), false);
            return setGuideView(guide);
        }

        public Builder setGuideView(View mGuideView) {
            this.mGuideView = mGuideView;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        /**
         * Values are in pixels and are not converted from dp.
         */
        public Builder setMargin(float mMarginLeft, float mMarginTop,
                                 float mMarginRight, float mMarginBottom) {
            this.mMarginLeft = mMarginLeft;
            this.mMarginTop = mMarginTop;
            this.mMarginRight = mMarginRight;
            this.mMarginBottom = mMarginBottom;
            return this;
        }



        /**
         * Throws IllegalStateException if the island or guide view was never set.
         */
        public IslandInfo build(){
            return new IslandInfo(this);
        }
    }
}
