/*
 * Draws several drawables side by side as one, with padding between neighbours, and aligns each
 * icon vertically within the tallest one's height. init measures the row from the icons' intrinsic
 * sizes and caches the width and height used by draw and the size getters. contentChanged must
 * therefore be called after the icons or their sizes change. Alpha and color filters are passed on
 * to every non-null icon.
 */
package com.netease.cloudmusic.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.play.drawable.DrawableDelegate;

public class MultiIconDrawable extends Drawable {

    public static final int ALIGN_BOTTOM = 1, ALIGN_MIDDLE = 2;

    /**
     * Public and can be changed from outside; the cached size only follows such changes after
     * contentChanged.
     */
    public Drawable[] mDrawables;
    private int mWidth, mHeight;
    private MyConstantState mMyConstantState;

    private final DrawableDelegate mDelegate = new DrawableDelegate(this);
    private final Rect mDstRect = new Rect();
    private int padding = NeteaseMusicUtils.dip2px(3f);
    /**
     * Constructors without an alignment keep ALIGN_MIDDLE, and any value other than ALIGN_BOTTOM
     * is drawn centred.
     */
    private int mVerticalAlignment = ALIGN_MIDDLE;

    public MultiIconDrawable(int verticalAlignment, Drawable... drawables) {
        this.mVerticalAlignment = verticalAlignment;
        mDrawables = drawables;
        init();
    }

    public MultiIconDrawable(Context context, int... drawableRes) {
        mDrawables = new Drawable[drawableRes.length];
        for (int i = 0; i < drawableRes.length; i++) {
            // A resource id of 0 leaves a null entry, which takes no space and is not drawn.
            mDrawables[i] = drawableRes[i] != 0 ? context.getResources().getDrawable(drawableRes[i]) : null;
        }
        init();
    }

    public MultiIconDrawable(Drawable... drawables) {
        this.mDrawables = drawables;
        init();
    }

    private void init() {
        if (mDrawables != null && mDrawables.length != 0) {
            int w = 0, h = 0;
            for (int i = 0; i < mDrawables.length; i++) {
                Drawable drawable = mDrawables[i];
                if (drawable != null) {
                    // Each icon reports invalidation through the DrawableDelegate built on this
                    // drawable.
                    drawable.setCallback(mDelegate);
                    // Padding follows each non-null icon except the one at the last index, e.g.
                    // icons 20 and 24 wide with padding 9 give a width of 53 and a height of 24.
                    w += drawable.getIntrinsicWidth() + (i != mDrawables.length - 1 ? padding : 0);
                    h = Math.max(h, drawable.getIntrinsicHeight());
                }
            }
            mWidth = w;
            mHeight = h;
        } else {
            mWidth = 0;
            mHeight = 0;
        }
    }

    public void setPadding(int padding) {
        this.padding = padding;
        contentChanged();
        invalidateSelf();
    }

    public void contentChanged() {
        init();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawables == null || mDrawables.length == 0) return;
        int saveCount = canvas.save();

        for (int i = 0; i < mDrawables.length; i++) {
            Drawable drawable = mDrawables[i];
            if (drawable != null) {
                mDstRect.left = 0;
                mDstRect.right = drawable.getIntrinsicWidth();
                mDstRect.top = 0;
                mDstRect.bottom = drawable.getIntrinsicHeight();
                // Each icon is drawn at its intrinsic size from the current origin, without regard
                // to this drawable's own bounds.
                mDrawables[i].setBounds(mDstRect);

                canvas.save();
                if (mVerticalAlignment == ALIGN_BOTTOM) {
                    // With mHeight 30 and a 20px icon, bottom alignment shifts the icon down 10px
                    // and middle alignment 5px, using integer division.
                    canvas.translate(0, mHeight - drawable.getIntrinsicHeight());
                } else {
                    canvas.translate(0, (mHeight - drawable.getIntrinsicHeight()) / 2);
                }
                mDrawables[i].draw(canvas);
                canvas.restore();
                if (i != mDrawables.length - 1) {
                    // Moves right by the icon's width plus padding; this shift carries over to the
                    // next icon because only the vertical shift sits inside save and restore.
                    canvas.translate(mDstRect.right + padding - mDstRect.left, 0);
                }
            }
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable d: mDrawables) {
            if (d != null) {
                d.setAlpha(alpha);
            }
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        for (Drawable d: mDrawables) {
            if (d != null) {
                d.setColorFilter(colorFilter);
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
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
            // The copy gets the same array and icon instances along with this alignment and
            // padding; setPadding also recomputes its size.
            MultiIconDrawable miDrawable = new MultiIconDrawable(mVerticalAlignment, mDrawables);
            miDrawable.setPadding(padding);
            return miDrawable;
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
