/*
 * Builds Drawable objects in code: GradientDrawable shapes with a fill, an optional stroke and
 * corner rounding, and vector drawables that may be tinted and wrapped into selectors by
 * StateListFactory.newSelector. Every shape method builds a new GradientDrawable per call, so
 * changing one result leaves the others alone. Vector resources load through the Resources of
 * ApplicationWrapper.getInstance(), so that instance must exist before those methods run.
 */
package com.netease.cloudmusic.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.commonui.R;

public class DrawableFactory {
    /**
     * The shape stays GradientDrawable's default rectangle with square corners; only the stroke
     * and fill are set.
     */
    public static GradientDrawable createStrokeDrawable(int strokeWidth, int strokeColor, int argb) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setStroke(strokeWidth, strokeColor);//设置边框粗度和颜色
        gd.setColor(argb);//设置内部颜色
        return gd;
    }

    public static GradientDrawable createDotDrawable(int color, int radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);
        // These bounds give a size before any layout, e.g. radius 4 gives an 8 by 8 oval; a view
        // that sets its own bounds replaces them.
        gd.setBounds(0, 0, radius * 2, radius * 2);
        return gd;
    }
    public static Drawable createTopRounedCornerDrawable(int solidColor,int roundRadius){
        GradientDrawable topRounedDrawable=new GradientDrawable();
        topRounedDrawable.setShape(GradientDrawable.RECTANGLE);
        // Radii come as x,y pairs ordered top-left, top-right, bottom-right, bottom-left, so the
        // first four values round only the two top corners.
        topRounedDrawable.setCornerRadii(new float[]{roundRadius,roundRadius,roundRadius,roundRadius,0,0,0,0});
        topRounedDrawable.setColor(solidColor);
        return topRounedDrawable;
    }

    public static GradientDrawable createRoundCornerDrawable(int argb, int radius) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(radius);
        gd.setColor(argb);//设置内部颜色
        return gd;
    }

    public static GradientDrawable createRoundCornerStrokeDrawable(int strokeWidth, int strokeColor, int argb) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setStroke(strokeWidth, strokeColor);//设置边框粗度和颜色
        gd.setColor(argb);//设置内部颜色
        // The radius is not a parameter here: it comes from the imageRadius dimension resource,
        // converted to pixels, so every result shares that rounding.
        gd.setCornerRadius(NeteaseMusicUtils.dimen2px(R.dimen.imageRadius));
        return gd;
    }

    /**
     * The shape is left as a rectangle, so it looks round only on square bounds with radius at
     * least half the side, e.g. 40 by 40 with radius 20.
     */
    public static GradientDrawable createCircleDrawable(int argb, int radius, int strokeColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(argb);//设置内部颜色
        gd.setCornerRadius(radius);
        // Color 0 or width 0 skips the border, so a fully transparent border cannot be requested
        // this way.
        if (strokeWidth != 0 && strokeColor != 0) {
            gd.setStroke(strokeWidth, strokeColor);//设置边框粗度和颜色
        }
        return gd;
    }

    public static GradientDrawable createCircleDrawable(int argb, int radius, int strokeColor, int strokeWidth,
                                                        float dashWidth, float dashGap) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(argb);//设置内部颜色
        gd.setCornerRadius(radius);
        // A negative dash width or gap also skips the stroke entirely rather than drawing a solid
        // one.
        if (strokeWidth != 0 && strokeColor != 0 && dashWidth >= 0 && dashGap >= 0) {
            gd.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);//设置边框粗度和颜色及虚线宽度和虚线间隔
        }
        return gd;
    }

    public static Drawable createVectorDrawable( @DrawableRes int vDrawableRes) {
        return VectorDrawableCompat.create(ApplicationWrapper.getInstance().getResources(),
                vDrawableRes, null);
    }

    /**
     * Rasterizes the vector into an ARGB_8888 bitmap at its intrinsic size and wraps it in a
     * BitmapDrawable, so it no longer scales as a vector; Bitmap.createBitmap throws if that width
     * or height is not positive.
     */
    @Deprecated
    public static Drawable createCommonVectorStateListDrawable(@DrawableRes int vDrawableRes, @ColorInt int color) {
        Drawable vectorDrawable;
        // Color 0 means no tint, so the plain resource is loaded instead.
        if (color != 0) {
            vectorDrawable = TintDrawableHelper.tintVectorDrawable(vDrawableRes, color);
        } else {
            vectorDrawable = createVectorDrawable(vDrawableRes);
        }
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        // Integer division makes these arguments 127 and 76.
        return StateListFactory.newSelector(new BitmapDrawable(bitmap),
                255 / 2, 255 * 3 / 10);
    }

    @Deprecated
    public static Drawable createCommonVectorStateListDrawable(@DrawableRes int vDrawableRes) {
        return createCommonVectorStateListDrawable(vDrawableRes, 0);
    }

    /**
     * Same tint choice as the deprecated version, but the vector goes to the selector without a
     * bitmap copy, so it still scales at any size.
     */
    public static Drawable newCreateCommonVectorStateListDrawable(@DrawableRes int vDrawableRes, @ColorInt int color) {
        Drawable vectorDrawable;
        if (color != 0) {
            vectorDrawable = TintDrawableHelper.tintVectorDrawable(vDrawableRes, color);
        } else {
            vectorDrawable = createVectorDrawable(vDrawableRes);
        }
        return StateListFactory.newSelector(vectorDrawable,
                255 / 2, 255 * 3 / 10);
    }

    public static Drawable newCreateCommonVectorStateListDrawable(@DrawableRes int vDrawableRes) {
        return newCreateCommonVectorStateListDrawable(vDrawableRes, 0);
    }

    public static Drawable createCommonStateListDrawable(@DrawableRes int vDrawableRes) {
        return StateListFactory.newSelector(vDrawableRes,
                255 / 2, 255 * 3 / 10);
    }

    public static Drawable createColorDrawableStateListDrawable(@DrawableRes int vDrawableRes) {
        // Unlike createCommonStateListDrawable, which passes 127 and 76, this passes 229 and -1.
        return StateListFactory.newSelector(vDrawableRes,
                229, -1);
    }
}
