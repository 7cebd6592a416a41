/*
 * Draws the wrapped drawable with its top-left and top-right corners rounded by mRadius and its
 * bottom corners square. A ColorDrawable is painted directly as the rounded path in its own color.
 * Other drawables are clipped to the path when CompatibleUtils.isVersionPieAndUp() is true;
 * otherwise they are drawn into an offscreen layer and masked by a DST_IN pass of the path.
 */
package com.netease.cloudmusic.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.graphics.drawable.DrawableWrapper;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.commonui.R;
import com.netease.cloudmusic.utils.CompatibleUtils;

public class TopLeftRightRoundDrawable extends DrawableWrapper {

    private Path mPath = new Path();
    private RectF mBoundF = new RectF();
    private int mRadius;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PorterDuffXfermode mDstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private MyConstantState mMyConstantState;

    public TopLeftRightRoundDrawable(Drawable drawable, int radius) {
        super(drawable);
        this.mRadius = radius;
    }

    public TopLeftRightRoundDrawable(Drawable drawable) {
        // The default radius comes from the imageRadiusSheet dimension resource.
        this(drawable, ApplicationWrapper.getInstance().getResources().getDimensionPixelOffset(R.dimen.imageRadiusSheet));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps a float copy of the bounds for building the path on each draw.
        mBoundF.set(bounds);
    }

    @Override
    public void draw(Canvas canvas) {

        mPath.rewind();
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners get mRadius.
        mPath.addRoundRect(mBoundF, new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0}, Path.Direction.CW);
        mPath.close();

        Drawable drawable = getWrappedDrawable();
        if (drawable instanceof ColorDrawable) {
            mPaint.setColor(((ColorDrawable) drawable).getColor());
            // The paint is shared with the DST_IN branch, so its transfer mode is cleared before a
            // plain fill.
            mPaint.setXfermode(null);
            canvas.drawPath(mPath, mPaint);
        } else if (CompatibleUtils.isVersionPieAndUp()) {

            int clipCount = canvas.save();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restoreToCount(clipCount);

        } else {
            // The layer spans the bounds' width and height measured from the origin, not from the
            // bounds' left and top.
            int count = canvas.saveLayer(0, 0, mBoundF.width(), mBoundF.height(), null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            // DST_IN keeps the drawn pixels only where the path is painted, cutting away
            // everything outside the rounded shape.
            mPaint.setXfermode(mDstInMode);
            canvas.drawPath(mPath, mPaint);
            canvas.restoreToCount(count);
        }
    }

    @Nullable
    @Override
    public ConstantState getConstantState() {
        if (mMyConstantState == null) {
            mMyConstantState = new MyConstantState();
        }
        return mMyConstantState;
    }

    class MyConstantState extends ConstantState {
        @NonNull
        @Override
        public Drawable newDrawable() {
            // The copy keeps mRadius and needs the wrapped drawable
            // to provide a ConstantState.
            return new TopLeftRightRoundDrawable(getWrappedDrawable().getConstantState().newDrawable(), mRadius);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
