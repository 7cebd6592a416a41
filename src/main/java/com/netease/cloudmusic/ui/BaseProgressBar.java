/*
 * ProgressBar base class plus static factories for FixedProgressDrawable. That drawable is a
 * CircularProgressDrawable whose intrinsic width and height are pinned to one pixel size. Its
 * stroke width is either given in dp or picked by getDrawableBorderSize from the size. The default
 * factory takes its colour from the theme primary colour and its size from the listProgressBarSize
 * dimension.
 */
package com.netease.cloudmusic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.progress.CircularProgressDrawable;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.commonui.R;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

public class BaseProgressBar extends ProgressBar{
    public BaseProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public BaseProgressBar(Context context, AttributeSet attrs, boolean mustIndeterminate) {
        super(context, attrs);
        final int[] ATTRS = new int[]{android.R.attr.layout_width};
        TypedArray a;
        if (context instanceof ContextThemeWrapper) {
            a = ((ContextThemeWrapper) context).getBaseContext().obtainStyledAttributes(attrs, ATTRS);
        } else {
            a = context.obtainStyledAttributes(attrs, ATTRS);
        }
        a.recycle();
        // mustIndeterminate can only force indeterminate mode on; it never turns it off.
        setIndeterminate(isIndeterminate() || mustIndeterminate);
        // Hook for subclasses. It runs from the constructor, before subclass field initializers
        // have run.
        onParseStyledAttributes(context, attrs);
    }

    protected void onParseStyledAttributes(Context context, AttributeSet attributeSet){

    }

    public static int getProgressBarBackgroundColor(){
        return 0x19ffffff;
    }

    public static int getDrawableColor(){
        return ApplicationWrapper.getInstance().getResources().getColor(R.color.theme_color_Primary);
    }

    /**
     * Stroke width in px by size: WRAP_CONTENT or over 20 dp gives 4 dp, over 12 dp gives 2 dp,
     * and anything smaller gives 1 dp. Exactly 20 dp falls to 2 dp because the test is strict.
     */
    public static int getDrawableBorderSize(int width){
        float radius;
        if(width == ViewGroup.LayoutParams.WRAP_CONTENT || width > NeteaseMusicUtils.dip2px(20.0f)){
            radius = 4;
        } else if (width > NeteaseMusicUtils.dip2px(12.0f)) {
            radius = 2 ;
        } else {
            radius = 1;
        }
        return NeteaseMusicUtils.dip2px(radius);
    }

    public static FixedProgressDrawable getFiexedProgressDrawable(){
        int listProgressBarSize = ApplicationWrapper.getInstance().getResources().getDimensionPixelSize(R.dimen.listProgressBarSize);
        return new FixedProgressDrawable(getDrawableColor(), listProgressBarSize, getDrawableBorderSize(listProgressBarSize));
    }

    public static FixedProgressDrawable getFiexedProgressDrawable(int color, int size){
        return new FixedProgressDrawable(color, size, getDrawableBorderSize(size));
    }

    /**
     * borderWidth is in dp and converted here. The size-based overloads pick the width from size
     * instead.
     */
    public static FixedProgressDrawable getFixedProgressDrawable(int color, int size, float borderWidth){
        return new FixedProgressDrawable(color, size, NeteaseMusicUtils.dip2px(borderWidth));
    }

    public static class FixedProgressDrawable extends CircularProgressDrawable{

        private int size;

        /**
         * fixedSize is in pixels and serves as both intrinsic width and height, so layouts using
         * intrinsic size get a square of that size.
         */
        public FixedProgressDrawable(int color, int fixedSize, float borderWidth) {
            super(color, borderWidth);
            this.size = fixedSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }
    }
}
