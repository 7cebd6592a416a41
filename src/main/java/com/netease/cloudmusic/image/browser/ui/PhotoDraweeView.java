/*
 * Shows a picture with its own pan and zoom on top of the Fresco drawee view. Every touch goes to
 * a scale detector and a gesture detector, whose listeners change the shared scale and
 * translation. onDraw applies that transform before the normal drawing. setScale and
 * limitTranslation keep the zoom between 1 and MAX_SCALE and the picture inside the view.
 */
package com.netease.cloudmusic.image.browser.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.cloudmusic.image.attacher.OnViewTapListener;

/**
 * The image view of the image browser: a tap is reported to the {@link OnViewTapListener}, a
 * double tap or a pinch zooms in (up to {@link #MAX_SCALE}) and a zoomed picture can be dragged.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    public static final float MAX_SCALE = 3f;

    private static final float DOUBLE_TAP_SCALE = 2f;

    private OnViewTapListener mOnViewTapListener;

    private final GestureDetector mGestureDetector;

    private final ScaleGestureDetector mScaleDetector;

    /**
     * Always between 1 and MAX_SCALE, because setScale is its only writer and clamps it.
     */
    private float mScale = 1f;

    /**
     * Screen x of the content's left edge in view pixels; after limitTranslation it lies between
     * getWidth() - getWidth() * mScale and 0.
     */
    private float mTranslateX;

    private float mTranslateY;

    private int mImageWidth;

    private int mImageHeight;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mGestureDetector = new GestureDetector(context, new TapListener());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public PhotoDraweeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new TapListener());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mOnViewTapListener = listener;
    }

    /**
     * Takes the size of the newly shown picture; the zoom starts over.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // Zooming to 1 at focus 0 scales the offsets by 1 / mScale, and limitTranslation at scale
        // 1 then forces both to 0, so the new picture starts unzoomed and unshifted.
        setScale(1f, 0, 0);
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public float getScale() {
        return mScale;
    }

    private void setScale(float scale, float focusX, float focusY) {
        float next = Math.max(1f, Math.min(scale, MAX_SCALE));
        float factor = next / mScale;
        // Keeps the content point under the focus fixed: from scale 1 and offset 0, zooming to 2
        // at focusX 300 gives offset 300 - 300 * 2 = -300, and content x 300 is still drawn at
        // -300 + 300 * 2 = 300.
        mTranslateX = focusX - (focusX - mTranslateX) * factor;
        mTranslateY = focusY - (focusY - mTranslateY) * factor;
        mScale = next;
        limitTranslation();
        invalidate();
    }

    private void limitTranslation() {
        // With view width 1000 and scale 2, minX is -1000, so the offset stays in [-1000, 0] and
        // the scaled content always covers the view.
        float minX = getWidth() - getWidth() * mScale;
        float minY = getHeight() - getHeight() * mScale;
        mTranslateX = Math.max(minX, Math.min(0, mTranslateX));
        mTranslateY = Math.max(minY, Math.min(0, mTranslateY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector's call sits left of || so it runs even when the scale detector
        // already handled the event.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        if (getParent() != null) {
            // While zoomed the parent may not intercept, so a drag pans the picture; at scale 1
            // the parent gets the gestures back.
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Translating before scaling draws content point p at mTranslateX + p * mScale, the
        // mapping setScale assumes.
        canvas.translate(mTranslateX, mTranslateY);
        canvas.scale(mScale, mScale);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down makes onTouchEvent return true for ACTION_DOWN, so the view keeps
            // receiving the rest of the gesture.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mOnViewTapListener != null) {
                mOnViewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                return true;
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            setScale(mScale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mScale <= 1f) {
                return false;
            }
            // distanceX is the previous position minus the current one, so subtracting it moves
            // the picture with the finger.
            mTranslateX -= distanceX;
            mTranslateY -= distanceY;
            limitTranslation();
            invalidate();
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, so multiplying accumulates the
            // pinch, and returning true makes the next factor start from here.
            setScale(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
