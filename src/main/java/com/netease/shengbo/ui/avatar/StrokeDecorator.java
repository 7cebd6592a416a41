/*
 * Avatar decorator that draws a coloured ring just inside the host's circular outline. setStroke
 * configures the ring and triggers a redraw, reset turns it off, and draw does nothing while the
 * width is 0.
 */
package com.netease.shengbo.ui.avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorInt;

import com.netease.cloudmusic.avatar.AbsDecorator;

public class StrokeDecorator extends AbsDecorator {

    private float mStrokeWidth = 0f;
    private Paint mPaint;


    public StrokeDecorator(AvatarImage avatarImage, int zIndex) {
        super(avatarImage, zIndex);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.TRANSPARENT);
    }

    @Override
    public void parseStyle(int style) {

    }

    @Override
    public void draw(Canvas canvas) {
        if (mStrokeWidth == 0) {
            return;
        }
        float radius = getHost().getRadius();

        canvas.save();
        canvas.translate(getHost().getPaddingLeft(), getHost().getPaddingTop());
        // The centre sits one radius in from the padded corner. The circle shrinks by half the
        // width so the stroke stays inside the outline: radius 50 and width 4 give a circle of 48
        // covering 46 to 50.
        canvas.drawCircle(radius, radius, radius - mStrokeWidth / 2, mPaint);
        canvas.restore();
    }

    public void setStroke(@ColorInt int color, int strokeWidth) {
        mStrokeWidth = strokeWidth;
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        // trigger a draw()
        if (strokeWidth != 0)
            getHost().invalidate();
    }

    void reset() {
        mStrokeWidth = 0;
        mPaint.setStrokeWidth(0);
    }
}
