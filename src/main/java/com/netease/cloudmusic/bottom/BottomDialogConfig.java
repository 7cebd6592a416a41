/*
 * Holds one bottom dialog's settings as plain fields with getters and setters and no checks, so
 * each value is read back exactly as it was set. The defaults describe a sheet at the bottom of
 * the screen, full width and as tall as its content, that dims what is behind it. By default it
 * can be cancelled, also by a tap outside, joins the task and has a transparent status bar. The
 * drawable and the root are null and the theme, window colour and animation are 0 until set.
 */
package com.netease.cloudmusic.bottom;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * How a bottom dialog looks and behaves: its content background, window theme and animation,
 * where the content sits (gravity, size), whether it can be swiped or tapped away, and whether it
 * joins the activity's stack of bottom dialogs (inTask).
 */
public class BottomDialogConfig {
    private Drawable backgroundDrawable;
    /**
     * A theme resource id; 0 until set.
     */
    private int theme;
    /**
     * A colour int; the default 0 is fully transparent.
     */
    private int windowBackgroundColor;
    /**
     * Kept apart from cancelable and canceledOnTouchOutside, which have their own defaults.
     */
    private boolean closeable = true;
    private int gravity = Gravity.BOTTOM;
    /**
     * Width and height take a size in pixels or the LayoutParams constants MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2).
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean dimBehind = true;
    /**
     * An animation style resource id; 0 until set.
     */
    private int windowAnim;
    private boolean inTask = true;
    private boolean transparentStatusBar = true;
    private View root;

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getWindowBackgroundColor() {
        return windowBackgroundColor;
    }

    public void setWindowBackgroundColor(int windowBackgroundColor) {
        this.windowBackgroundColor = windowBackgroundColor;
    }

    public boolean getCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean getCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public boolean getDimBehind() {
        return dimBehind;
    }

    public void setDimBehind(boolean dimBehind) {
        this.dimBehind = dimBehind;
    }

    public int getWindowAnim() {
        return windowAnim;
    }

    public void setWindowAnim(int windowAnim) {
        this.windowAnim = windowAnim;
    }

    public boolean getInTask() {
        return inTask;
    }

    public void setInTask(boolean inTask) {
        this.inTask = inTask;
    }

    public boolean getTransparentStatusBar() {
        return transparentStatusBar;
    }

    public void setTransparentStatusBar(boolean transparentStatusBar) {
        this.transparentStatusBar = transparentStatusBar;
    }

    public View getRoot() {
        return root;
    }

    public void setRoot(View root) {
        this.root = root;
    }
}
