package com.netease.cloudmusic.ui.drawhelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.cloudmusic.commonui.R;

/**
 * Rounds a view's corners: clips everything the view and its children draw to a rounded rectangle
 * of the view's {@code radius} attribute.
 */
public class RoundedViewHelper {

    private final View mView;

    private final float mRadius;

    private final Path mPath = new Path();

    private final RectF mRect = new RectF();

    private RoundedViewHelper(View view, float radius) {
        mView = view;
        mRadius = radius;
        view.setWillNotDraw(false);
    }

    public static RoundedViewHelper onParseStyledAttributes(View view, Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
        float radius = ta.getDimension(R.styleable.ColorTextView_radius, 0);
        ta.recycle();
        return new RoundedViewHelper(view, radius);
    }

    public float getRadius() {
        return mRadius;
    }

    /**
     * Call first in the view's onDraw; the clip then holds for the children drawn after it.
     */
    public void onDraw(Canvas canvas) {
        if (mRadius <= 0) {
            return;
        }
        mRect.set(0, 0, mView.getWidth(), mView.getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mPath);
    }
}
