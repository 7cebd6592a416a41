package com.netease.cloudmusic.image.attacher;

/**
 * The interface on scale change.
 */
public interface OnScaleChangeListener {

    /**
     * The viewer callback, returning the scale, x coordinate of focus point, and y coordinate
     * of focus point.
     *
     * @param scaleFactor the scale factor
     * @param focusX      the focus x
     * @param focusY      the focus y
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
