/*
 * Draws a shaped block of color: a plain View that hands its fill, stroke, radius, circle, ratio
 * and radius-mode settings to a ShapeRender built from the XML attributes. The ShapeRender also
 * decides the measured height.
 */
package com.netease.cloudmusic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.netease.cloudmusic.ui.textview.IShapeRender;
import com.netease.cloudmusic.ui.textview.ShapeRender;

public class ColorView extends View implements IShapeRender {

    private ShapeRender mShapeRender;

    public ColorView(Context context) {
        // Passes null attributes to ShapeRender, so a view created in code gets no XML values.
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The render must exist before invalidateShape and onMeasure, because both dereference it.
        mShapeRender = new ShapeRender(this, attrs);
        invalidateShape();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged. The height spec is replaced by whatever
        // ShapeRender works out from both specs.
        super.onMeasure(widthMeasureSpec, mShapeRender.measureHeight(widthMeasureSpec, heightMeasureSpec));
    }

    public void setFillColor(int fillColor) {
        mShapeRender.setFillColor(fillColor);
    }

    public void setRadius(int radius) {
        mShapeRender.setRadius(radius);
    }

    public void setStrokeColor(int strokeColor) {
        mShapeRender.setStrokeColor(strokeColor);
    }

    public void setStrokeWith(int strokeWith) {
        mShapeRender.setStrokeWith(strokeWith);
    }

    public void setRatio(int ratio) {
        mShapeRender.setRatio(ratio);
    }

    @Override
    public void setCircle(boolean circle) {
        mShapeRender.setCircle(circle);
    }

    @Override
    public void setRadiusMode(int radiusMode) {
        mShapeRender.setRadiusMode(radiusMode);
    }

    public void invalidateShape() {
        mShapeRender.invalidateShape();
    }
}
