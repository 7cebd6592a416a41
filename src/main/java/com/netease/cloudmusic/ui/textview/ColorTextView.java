/*
 * A text view that draws its own background shape through a ShapeRender and, in compat mode with a
 * fixed width, shifts text plus one compound drawable so they line up with the gravity declared in
 * XML. The constructor reads the attributes and builds the renderer, which sets the background at
 * once. onLayout caches drawable widths and forces gravity to the drawable's side, and onDraw then
 * translates the canvas back toward the XML gravity using those cached widths, so the offsets only
 * make sense after a layout pass. Shape setters only store values until invalidateShape rebuilds
 * the background.
 */
package com.netease.cloudmusic.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.netease.cloudmusic.commonui.R;

public class ColorTextView extends AppCompatTextView implements IShapeRender {

    /**
     * Sentinel for an unset tint; it is the default when tint_color is missing, and onDraw skips
     * tinting while tintColor holds it.
     */
    public static int NO_COLOR = Integer.MIN_VALUE;
    private boolean useCompat;
    private int drawableRightWidth;
    private int drawableLeftWidth;
    private int drawablePadding;
    private int tintColor = NO_COLOR;
    /**
     * Raw android:gravity from XML, or -1 when absent, kept because onLayout overwrites the view's
     * own gravity; onDraw uses it to pick the offset.
     */
    private int expectGravity;
    private ShapeRender mShapeRender;
    /**
     * Reused by isLocalVisible so a visibility check does not allocate a new Rect.
     */
    private Rect mVisibleRect = new Rect();

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
            useCompat = a.getBoolean(R.styleable.ColorTextView_useCompat, true);
            tintColor = a.getColor(R.styleable.ColorTextView_tint_color, NO_COLOR);
            // Read from the attribute set rather than the styleable, so only a gravity written on
            // the tag counts; a gravity coming from a style leaves -1.
            expectGravity = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "gravity", -1);
            a.recycle();
        }
        // Created even when attrs is null, and invalidateShape right after sets the built shape as
        // the background, replacing any background given in XML.
        mShapeRender = new ShapeRender(this,attrs);
        invalidateShape();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height comes first because a ratio derives an EXACTLY height from the width spec; the
        // width is then capped by max_width.
        int height = mShapeRender.measureHeight(widthMeasureSpec, heightMeasureSpec);
        widthMeasureSpec = mShapeRender.measureWidth(widthMeasureSpec, height);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // In wrap_content or non-compat mode the cached widths and gravity are left untouched, and
        // onDraw zeroes the offset in that case too.
        if(validate()) {
            return;
        }
        drawablePadding = getCompoundDrawablePadding();

        // Gravity is forced toward the drawable's side so the body starts at a known edge, and
        // onDraw translates it back toward expectGravity; with drawables on both sides the right
        // check runs last and wins.
        if(hasDrawableLeft()) {
            drawableLeftWidth = getDrawableLeft().getIntrinsicWidth();
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        if(hasDrawableRight()) {
            drawableRightWidth = getDrawableRight().getIntrinsicWidth();
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();
        for(Drawable drawable : drawables) {
            // mutate() keeps the colour filter off other views that share the same drawable state;
            // the filter is reapplied on every draw.
            if(tintColor != NO_COLOR && drawable != null) {
                drawable.mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

        float x = 0;

        /**
         * 如果左对齐，并且右边有drawable，
         * 要把整体的x往左边移动一点
         */
        if(isLeft(expectGravity) && hasDrawableRight()) {
            // Example: width 300, body 100, paddingLeft 10, paddingRight 10 gives x = -180, moving the
            // right-gravity content back to the left.
            x = - (getWidth() - getBodyWidth() - getPaddingLeft() - getPaddingRight());
        }

        /**
         * 如果居中对齐，左边有图片的情况下，整体要移动 (getWidth() - getBodyWidth())/2
         * 右边有图片的情况下，整体要移动 -(getWidth() - getBodyWidth())/2
         *
         */
        if(isCenter(expectGravity)) {
            // Example: width 300 and body 100 give x = 100 with a left drawable, moving
            // left-forced content right by 100; with a right drawable x = -100, and a right
            // drawable overrides a left one.
            if(hasDrawableLeft()) {
               x = (getWidth() - getBodyWidth())/2;
            }
            if(hasDrawableRight()) {
                x = -(getWidth() - getBodyWidth())/2;
            }
        }

        /**
         * 右对齐，如果左边有drawable，要把整体往右移动一点，
         * 留白（getWidth() - getBodyWidth()）目前全部减到右边
         */
        if(isRight(expectGravity) && hasDrawableLeft()) {
            // Example: width 300, body 100 and paddings of 10 each give x = 180, pushing the
            // left-forced content to the right edge.
            x = getWidth() - getBodyWidth() - getPaddingRight() - getPaddingLeft();
        }


        /**
         * 宽度为wrap_content或未开启compat模式时，不做任何偏移
         */
        if(validate()) {
            // Checked last so it overrides every offset chosen above.
            x = 0;
        }
        // Only the canvas is translated; the view's layout positions stay where the forced gravity
        // put them.
        canvas.translate(x, 0);
        super.onDraw(canvas);
    }

    private boolean isLeft(int gravity) {
        // gravity > 0 excludes the -1 default; the mask test also matches START, whose low bits
        // equal LEFT.
        return gravity > 0 && (gravity & Gravity.LEFT)  ==  Gravity.LEFT;
    }

    private boolean isCenter(int gravity) {
        // Only the exact values CENTER_HORIZONTAL and CENTER count, so a combination such as
        // center_horizontal|top is not treated as centered.
        return gravity == Gravity.CENTER_HORIZONTAL || gravity == (Gravity.CENTER);
    }

    private boolean isRight(int gravity) {
        return gravity > 0 && (gravity & Gravity.RIGHT) == Gravity.RIGHT;
    }

    private boolean hasDrawableLeft() {
        return getDrawableLeft() != null;
    }

    private boolean hasDrawableRight() {
        return getDrawableRight() != null;
    }

    private Drawable getDrawableLeft() {
        // getCompoundDrawables returns left, top, right, bottom, so index 0 is left and 2 is
        // right.
        return getCompoundDrawables()[0];
    }

    private Drawable getDrawableRight() {
        return getCompoundDrawables()[2];
    }

    /**
     * 估算内容整体宽度：drawable宽度 + drawablePadding + 文本宽度。
     * 只计入一侧的drawable（两侧都有时取右边），并不是精确实现。
     */
    private float getBodyWidth() {
        // The widths are the values cached in onLayout, so the result is only meaningful after a
        // compat-mode layout pass.
        int drawableWidth = 0;
        if(hasDrawableLeft()) {
            drawableWidth = drawableLeftWidth;
        }
        if(hasDrawableRight()) {
            drawableWidth = drawableRightWidth;
        }
        // Example: drawable padding 8, drawable width 24 and text measuring 60 give 92.
        return drawablePadding + drawableWidth + this.getPaint().measureText(getText().toString());
    }

    /**
     * 宽度为wrap_content或未开启compat模式时返回true，此时直接使用父类实现。
     */
    private boolean validate() {
        // Needs layout params to be set; it is called from onLayout and onDraw, when the view
        // already sits in a parent.
        return getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT || !useCompat;
    }

    /*
    下面是shape配置
     */

    @Override
    public void setFillColor(int FillColor) {
        // These shape setters only store values in the renderer; nothing redraws until
        // invalidateShape builds and sets a new background.
        mShapeRender.setFillColor(FillColor);
    }

    @Override
    public void setRadius(int Radius) {
        mShapeRender.setRadius(Radius);
    }
    @Override
    public void setStrokeColor(int StrokeColor) {
        mShapeRender.setStrokeColor(StrokeColor);
    }
    @Override
    public void setStrokeWith(int strokeWith) {
        mShapeRender.setStrokeWith(strokeWith);
    }
    @Override
    public void setRatio(int ratio){
        // The int ratio is widened to float in ShapeParams, so only whole-number ratios come
        // through this path, and no relayout is requested for the new height.
        mShapeRender.setRatio(ratio);
    }

    @Override
    public void setCircle(boolean circle) {
        mShapeRender.setCircle(circle);
    }

    @Override
    public void setRadiusMode(int mode) {
        mShapeRender.setRadiusMode(mode);
    }

    @Override
    public void invalidateShape() {
        mShapeRender.invalidateShape();
    }

    /**
     * 提供可以动态改变是否使用compat模式开关的方法
     */
    public void setUseCompat(boolean enable) {
        // No relayout or redraw is requested, so the new mode applies from the next layout and
        // draw.
        useCompat = enable;
    }

    public boolean isLocalVisible() {
        if(mVisibleRect == null) {
            mVisibleRect = new Rect();
        }
        // True when any part of the view is visible in its own coordinates; the rect is filled as
        // a side effect.
        return getLocalVisibleRect(mVisibleRect);
    }
}
