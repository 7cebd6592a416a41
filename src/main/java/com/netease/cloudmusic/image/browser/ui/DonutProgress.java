/*
 * Draws a circular progress ring inside the view's padding: a translucent white full circle as the
 * track, a white arc from the top over the done fraction, and the percentage as centered text.
 * setProgress clamps the value into 0..max and redraws through invalidate. setMax goes through
 * setProgress, so the current progress is clamped again against the new maximum.
 */
package com.netease.cloudmusic.image.browser.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, the percentage written in its middle.
 */
public class DonutProgress extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mRing = new RectF();

    private int mProgress;

    private int mMax = 100;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rings share a 3 dp stroke, converted to pixels for the screen density.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0x66FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.WHITE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..mMax. For example, 150 with a max of 100 stores 100, and -5
        // stores 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // A zero or negative max is ignored, which keeps onDraw from dividing by zero.
        if (max > 0) {
            mMax = max;
            setProgress(mProgress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mTrackPaint.getStrokeWidth() / 2;
        // Inset by half the stroke width so that the stroke's outer edge stays inside the padding.
        mRing.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mRing, mTrackPaint);
        // Starts at -90 degrees (the top) and sweeps clockwise; progress 25 of 100 sweeps 90
        // degrees.
        canvas.drawArc(mRing, -90, 360f * mProgress / mMax, false, mProgressPaint);
        // Moves the baseline by half of ascent plus descent so the text sits vertically centered
        // on the ring.
        float y = mRing.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        // Integer division truncates, so progress 2 of 3 shows 66%.
        canvas.drawText(mProgress * 100 / mMax + "%", mRing.centerX(), y, mTextPaint);
    }
}
