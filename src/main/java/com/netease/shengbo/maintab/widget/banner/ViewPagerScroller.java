package com.netease.shengbo.maintab.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller for a ViewPager's page changes with a set duration; a duration of 0 or less keeps the
 * duration the pager asks for.
 */
public class ViewPagerScroller extends Scroller {
    private static final Interpolator SMOOTH = t -> {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };

    private final int mDuration;

    public ViewPagerScroller(Context context, int duration) {
        super(context, SMOOTH);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration > 0 ? mDuration : duration);
    }

    /**
     * Puts a ViewPagerScroller into the pager's private mScroller field; on failure the pager keeps
     * its own scroller.
     */
    public static void applySmoothScroller(ViewPager pager, Context context, int duration) {
        if (pager == null || context == null) {
            return;
        }
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, new ViewPagerScroller(context, duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
