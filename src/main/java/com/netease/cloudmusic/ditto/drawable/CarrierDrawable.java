package com.netease.cloudmusic.ditto.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A Drawable that only carries a loaded value through the loader's Drawable results; it draws
 * nothing itself.
 */
public class CarrierDrawable<T> extends Drawable {
    private final T value;

    public CarrierDrawable(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
