/*
 * Draws a small rounded pill with a level number centered inside it. update clamps the level to
 * 1..100, then caches the text, its measured width, a width chosen by digit count and the
 * background rectangle. draw uses only those cached values, so update must have run at least once;
 * the constructor ensures that. Alpha and color filter go to both the background and text paints.
 */
package com.netease.shengbo.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;

import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.shengbo.R;

public class LevelSimpleDrawable extends Drawable {
    private static final int ICON_HEIGHT = DimensionUtils.dpToPx(12);

    /**
     * One width per digit count, indexed 0, 1 and 2 for one-, two- and three-digit levels, so
     * wider numbers get a wider pill.
     */
    private static final int[] WIDTHS = new int[]{
            DimensionUtils.dpToPx(12),
            DimensionUtils.dpToPx(15),
            DimensionUtils.dpToPx(20)
    };
    private float mDrawableWidth;
    private String mLevel;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    /**
     * Starts at -1, which the clamp in update can never produce, so the first update always takes
     * the branch that fills the cached fields.
     */
    private int mLevelNum = -1;
    private int mAlpha = 255;

    /**
     * Cached so draw does not re-measure the text each frame; it must be recomputed whenever
     * mLevel or the text size changes.
     */
    private float mTextWidth = 0;

    public LevelSimpleDrawable(Context context, int level, boolean isOnImage) {
        mBackgroundPaint.setColor(Color.parseColor("#40BBBBBB"));
        mPaint.setTextSize(DimensionUtils.dpToPx(8));
        mPaint.setColor(context.getResources().getColor(isOnImage ? R.color.black_80 : R.color.white_80));
        // Must follow setTextSize, because update measures the text with mPaint and the width
        // depends on its size.
        update(context, level);
    }

    public LevelSimpleDrawable(Context context, int level) {
        this(context, level, false);
    }

    public void update(Context context, int level) {
        // Out-of-range input is clamped, not rejected: 0 shows as 1 and 250 shows as 100 in the
        // widest pill. An unchanged level skips all work, including invalidation.
        level = MathUtils.clamp(level, 1, 100);
        if (mLevelNum != level) {
            mLevel = String.valueOf(level);
            mTextWidth = mPaint.measureText(mLevel);
            // Example: level 42 fails level < 10 and passes level < 100, so the width is
            // WIDTHS[1].
            if (level < 10) {
                mDrawableWidth = WIDTHS[0];
            } else if (level < 100) {
                mDrawableWidth = WIDTHS[1];
            } else {
                mDrawableWidth = WIDTHS[2];
            }
            mRectF.set(0, 0, mDrawableWidth, ICON_HEIGHT);
            mLevelNum = level;
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) mDrawableWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return ICON_HEIGHT;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(mRectF, ICON_HEIGHT / 2f, ICON_HEIGHT / 2f, mBackgroundPaint);
        float x = (mDrawableWidth - mTextWidth) / 2;
        // Centers the font box vertically, where top is negative and bottom positive. With top -8,
        // bottom 2 and height 12, (12 - 2 - 8) / 2 = 1 is the box's top edge, and the baseline is
        // 1 - (-8) = 9, so the box spans 1..11.
        float y = ((getIntrinsicHeight() - mPaint.getFontMetrics().bottom + mPaint.getFontMetrics().top) / 2) - mPaint.getFontMetrics().top;
        canvas.drawText(mLevel, x, y, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips invalidation when the alpha is unchanged; the value applies to both paints
        // together.
        if (mAlpha != alpha) {
            mAlpha = alpha;
            mBackgroundPaint.setAlpha(alpha);
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mBackgroundPaint.setColorFilter(colorFilter);
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
