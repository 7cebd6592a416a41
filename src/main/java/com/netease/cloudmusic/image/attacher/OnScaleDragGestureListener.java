package com.netease.cloudmusic.image.attacher;

/**
 * The interface OnScaleDragGestureListener|Interface of scale & drag listener.
 *
 */
public interface OnScaleDragGestureListener {

    /**
     * Callback of drag operation.
     *
     * @param dx The change of the coordinates in the x-direction
     * @param dy The change of the coordinates in the y-direction
     */
    void onDrag(float dx, float dy);

    /**
     * Callback of fling operation.
     *
     * @param startX  Horizontal position of the starting slide
     * @param startY  Vertical position of the starting slide
     * @param velocityX The velocity of the movement in the x-direction
     * @param velocityY The velocity of the movement in the y-direction
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Callback of scale operation.
     *
     * @param scaleFactor x&y-direction scale factor
     * @param focusX      The x-direction focus
     * @param focusY      The y-direction focus
     */
    void onScale(float scaleFactor, float focusX, float focusY);

    /**
     * Callback of scale end
     */
    void onScaleEnd();
}
