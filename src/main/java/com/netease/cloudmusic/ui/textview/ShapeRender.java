/*
 * Keeps shape settings read from the ColorTextView attributes and turns them into a
 * GradientDrawable background on the holder view, optionally wrapped in a StateListDrawable for
 * the disabled state. It also rewrites measure specs, deriving height from width by a ratio and
 * capping width at a maximum, for the owner to call from onMeasure. Setters only change the shared
 * ShapeParams, and each invalidateShape builds a fresh drawable from the current values and sets
 * it on the view. The owning view must call invalidateShape after changing settings for them to
 * show.
 */
package com.netease.cloudmusic.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.netease.cloudmusic.commonui.R;

public class ShapeRender implements IShapeRender {

    /**
     * Sentinel for unset colours, the same value as ColorTextView.NO_COLOR; unset start, end and
     * disable colours keep it.
     */
    public static int NO_COLOR = Integer.MIN_VALUE;
    private ShapeParams mShapeParams;
    /**
     * View whose background is replaced on each invalidateShape call.
     */
    private View mHolderView;

    public ShapeRender(View view,AttributeSet attrs) {
        mHolderView = view;
        mShapeParams = ShapeParams.map(view.getContext(), attrs);
    }

    @Override
    public void setFillColor(int FillColor) {
        mShapeParams.setFillColor(FillColor);

    }

    @Override
    public void setRadius(int Radius) {
        mShapeParams.setRadius(Radius);
    }

    @Override
    public void setStrokeColor(int StrokeColor) {
        mShapeParams.setStrokeColor(StrokeColor);

    }

    @Override
    public void setStrokeWith(int strokeWith) {
        mShapeParams.setStrokeWith(strokeWith);
    }

    @Override
    public void setRatio(int ratio) {
        mShapeParams.setRatio(ratio);
    }

    @Override
    public void setCircle(boolean circle) {
        mShapeParams.setCircle(circle);
    }

    @Override
    public void setRadiusMode(int mode) {
        mShapeParams.setRadiusMode(mode);
    }

    public int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
        if(mShapeParams.ratio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: ratio 1.5 with a width spec size of 300 yields an EXACTLY spec of 200.
            // Ratio 0, the default, leaves the spec untouched; the width size is used whatever its
            // mode, so an UNSPECIFIED width of size 0 gives height 0.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / mShapeParams.ratio), View.MeasureSpec.EXACTLY);
        }
        return heightMeasureSpec;
    }
    public int measureWidth(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        // maxWidth is -1 when max_width is absent and 0 without attrs, so the cap applies only to
        // a positive value.
        if(mShapeParams.maxWidth > 0) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            if(width > mShapeParams.maxWidth) {
                // Example: maxWidth 200 and a spec size of 300 give EXACTLY 200, even when the
                // incoming mode was AT_MOST; sizes at or below the cap keep their spec.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mShapeParams.maxWidth, View.MeasureSpec.EXACTLY);
            }
        }
        return widthMeasureSpec;
    }

    @Override
    public void invalidateShape() {

        GradientDrawable drawable = null;

        // A gradient needs both start and end colours; with only one of them set, the solid fill
        // colour is used instead.
        if(mShapeParams.startColor != NO_COLOR && mShapeParams.endColor != NO_COLOR) {
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            if(!TextUtils.isEmpty(mShapeParams.orientation)) {
                try {
                    // The string must match an Orientation constant name such as TOP_BOTTOM; any
                    // other value throws, is logged, and LEFT_RIGHT stays.
                    orientation = GradientDrawable.Orientation.valueOf(mShapeParams.orientation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            drawable = new GradientDrawable(orientation, new int[]{
                    mShapeParams.startColor, mShapeParams.endColor
            });
            drawable.setGradientCenter(0.5f, 0.5f);

        } else {
            drawable = new GradientDrawable();
            // fillColor defaults to transparent from XML and to 0, also fully transparent, when no
            // attrs were given.
            drawable.setColor(mShapeParams.fillColor);
        }

        // Corners and stroke are applied the same way to the gradient and the solid variant.
        initGradientDrawable(drawable, mShapeParams);
        Drawable background = drawable;

        // The disabled state gets a solid disableColor drawable with the same corners and stroke;
        // there is no gradient variant for it.
        if(mShapeParams.disableColor != Integer.MIN_VALUE) {
            StateListDrawable stateDrawable = new StateListDrawable();

            GradientDrawable disableDrawable = new GradientDrawable();
            disableDrawable.setColor(mShapeParams.disableColor);
            initGradientDrawable(disableDrawable, mShapeParams);

            // StateListDrawable picks the first matching entry, so the enabled entry is added
            // before the not-enabled one.
            stateDrawable.addState(new int [] {android.R.attr.state_enabled}, drawable);
            stateDrawable.addState(new int [] {-android.R.attr.state_enabled}, disableDrawable);
            background = stateDrawable;

        }
        // A new drawable is set on every call, so no earlier background state carries over.
        mHolderView.setBackground(background);

    }

    private GradientDrawable initGradientDrawable(GradientDrawable drawable, ShapeParams mShapeParams) {
        // circle makes an oval and skips radius and radiusMode entirely.
        if(mShapeParams.circle) {
            drawable.setShape(GradientDrawable.OVAL);
        } else {

            // radiusMode values other than RADIUS_ALL, RADIUS_TOP and RADIUS_BOTTOM leave square
            // corners.
            if (mShapeParams.radiusMode == ShapeParams.RADIUS_ALL) {
                drawable.setCornerRadius(mShapeParams.radius);
            }
            if (mShapeParams.radiusMode == ShapeParams.RADIUS_TOP) {
                setCornerRadii(drawable, mShapeParams.radius, mShapeParams.radius, 0, 0);
            }

            if (mShapeParams.radiusMode == ShapeParams.RADIUS_BOTTOM) {
                setCornerRadii(drawable, 0, 0, mShapeParams.radius, mShapeParams.radius);
            }
        }
        // The stroke applies to every shape; width 0 draws no outline.
        drawable.setStroke(mShapeParams.strokeWith, mShapeParams.strokeColor);
        return drawable;
    }

    /**
     * Returns the live object, so changes made through it show at the next invalidateShape or
     * measure.
     */
    public ShapeParams getShapeParams() {
        return mShapeParams;
    }

    private void setCornerRadii(GradientDrawable drawable, float tl, float tr, float bl, float br) {
        // Each radius is written twice, as the x and y radius of one corner, so every rounded
        // corner is a circular arc.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, bl, bl, br, br});
    }

    /**
     * Mutable set of shape values; without attrs the field initialisers supply the defaults,
     * otherwise map fills them from the styleable.
     */
    public static class ShapeParams {

        public static final int RADIUS_ALL = 0;
        public static final int RADIUS_TOP = 1;
        public static final int RADIUS_BOTTOM = 2;
        private float ratio;
        private int radius = 0;
        private int fillColor;
        private int disableColor = NO_COLOR;
        private int startColor = NO_COLOR;
        private int endColor = NO_COLOR;
        private int strokeColor;
        private int strokeWith;
        private int radiusMode;
        private int maxWidth;

        private boolean circle;
        private String orientation;

        /**
         * Reads the same ColorTextView styleable as the owning view, so shape attributes go on
         * that view's XML tag or style.
         */
        public static ShapeParams map(Context context, AttributeSet attrs) {
            ShapeParams shapeParams = new ShapeParams();
            if(attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
                if(a != null) {
                    shapeParams.radius = a.getDimensionPixelSize(R.styleable.ColorTextView_radius, 0);
                    shapeParams.fillColor = a.getColor(R.styleable.ColorTextView_btnColor,
                            context.getResources().getColor(android.R.color.transparent));
                    shapeParams.circle = a.getBoolean(R.styleable.ColorTextView_circle, false);
                    shapeParams.strokeWith = a.getDimensionPixelSize(R.styleable.ColorTextView_stroke, 0);
                    shapeParams.strokeColor = a.getColor(R.styleable.ColorTextView_strokeColor,
                            context.getResources().getColor(android.R.color.transparent));
                    shapeParams.radiusMode = a.getInt(R.styleable.ColorTextView_radiusMode, RADIUS_ALL);
                    shapeParams.ratio = a.getFloat(R.styleable.ColorTextView_ratio, 0);
                    shapeParams.disableColor = a.getColor(R.styleable.ColorTextView_disable_btn_color, NO_COLOR);
                    shapeParams.startColor = a.getColor(R.styleable.ColorTextView_start_color, NO_COLOR);
                    shapeParams.endColor = a.getColor(R.styleable.ColorTextView_end_color, NO_COLOR);
                    shapeParams.orientation = a.getString(R.styleable.ColorTextView_orientation);
                    // Defaults to -1 so that measureWidth applies no cap when max_width is
                    // missing.
                    shapeParams.maxWidth = a.getDimensionPixelOffset(R.styleable.ColorTextView_max_width, -1);
                    a.recycle();
                }
            }
            return shapeParams;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        public void setCircle(boolean circle) {
            this.circle = circle;
        }
        public void setRadius(int radius) {
            this.radius = radius;
        }
        public void setRadiusMode(int radiusMode) {
            this.radiusMode = radiusMode;
        }

        /**
         * Takes a float, while ShapeRender.setRatio passes an int that is widened here.
         */
        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        public void setStrokeWith(int strokeWith) {
            this.strokeWith = strokeWith;
        }

        public float getRatio() {
            return ratio;
        }

        public int getRadius() {
            return radius;
        }

        public int getFillColor() {
            return fillColor;
        }

        public int getRadiusMode() {
            return radiusMode;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public int getStrokeWith() {
            return strokeWith;
        }
    }
}
