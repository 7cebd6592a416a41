/*
 * Tab layout that requests no fading edge on the left and full fading edge on the right, so when
 * horizontal fading edges are drawn only the right end fades out.
 */
package com.netease.cloudmusic.ui.span;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.cloudmusic.ui.ColorTabLayout;

public class EdgeTransparentTabLayout extends ColorTabLayout {

    public EdgeTransparentTabLayout(Context context) {
        super(context);
    }

    public EdgeTransparentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdgeTransparentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return 0;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        // 1f is the maximum strength, and it is returned whatever the scroll position.
        return 1f;
    }
}
