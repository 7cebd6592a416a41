package com.netease.cloudmusic.ui.drawable;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

/**
 * Keeps the alpha it was given when a selector below Lollipop resets the state of its child
 * drawables: setAlpha from outside is ignored.
 */
public class SupportV21AlphaDrawable extends DrawableWrapper {

    public SupportV21AlphaDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void setAlpha(int alpha) {
    }
}
