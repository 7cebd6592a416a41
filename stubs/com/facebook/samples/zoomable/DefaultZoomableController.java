// Stand-in for Fresco's zoomable sample (com.facebook.samples.zoomable, never published): pinch to
// zoom, drag to move, the picture kept inside the view bounds.
package com.facebook.samples.zoomable;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public class DefaultZoomableController implements ZoomableController {

    public static final int LIMIT_NONE = 0;
    public static final int LIMIT_TRANSLATION_X = 1;
    public static final int LIMIT_TRANSLATION_Y = 2;
    public static final int LIMIT_SCALE = 4;
    public static final int LIMIT_ALL = LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y | LIMIT_SCALE;

    private Listener mListener;
    private boolean mEnabled;
    private float mMinScaleFactor = 1f;
    private float mMaxScaleFactor = 2f;
    private final RectF mViewBounds = new RectF();
    private final RectF mImageBounds = new RectF();
    private final RectF mTransformedImageBounds = new RectF();
    private final Matrix mActiveTransform = new Matrix();
    private final float[] mValues = new float[9];

    // the gesture: centre and span of the pointers at the last event
    private int mPointerCount;
    private float mLastX;
    private float mLastY;
    private float mLastSpan;

    public static DefaultZoomableController newInstance() {
        return new DefaultZoomableController();
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        mMinScaleFactor = minScaleFactor;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        mMaxScaleFactor = maxScaleFactor;
    }

    public void reset() {
        mActiveTransform.reset();
        onTransformChanged();
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        if (!imageBounds.equals(mImageBounds)) {
            mImageBounds.set(imageBounds);
            onTransformChanged();
        }
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        mViewBounds.set(viewBounds);
    }

    public RectF getViewBounds() {
        return mViewBounds;
    }

    public RectF getImageBounds() {
        return mImageBounds;
    }

    public RectF getTransformedImageBounds() {
        return mTransformedImageBounds;
    }

    @Override
    public float getScaleFactor() {
        mActiveTransform.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean isIdentity() {
        return mActiveTransform.isIdentity();
    }

    @Override
    public Matrix getTransform() {
        return mActiveTransform;
    }

    public void setTransform(Matrix newTransform) {
        mActiveTransform.set(newTransform);
        onTransformChanged();
    }

    /**
     * Scales to scale so that imagePoint (in image coordinates) lands on viewPoint.
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint) {
        // Unlike Fresco's sample, where imagePoint is given relative to the image bounds (0 to 1
        // on each axis) and is mapped to absolute coordinates first, this stub uses imagePoint as
        // an absolute point in the same coordinates the transform maps from.
        mActiveTransform.reset();
        float current = 1f;
        float target = Math.max(mMinScaleFactor, Math.min(scale, mMaxScaleFactor));
        mActiveTransform.setScale(target / current, target / current, imagePoint.x, imagePoint.y);
        float[] p = {imagePoint.x, imagePoint.y};
        mActiveTransform.mapPoints(p);
        mActiveTransform.postTranslate(viewPoint.x - p[0], viewPoint.y - p[1]);
        limitTranslation(mActiveTransform, LIMIT_ALL);
        onTransformChanged();
    }

    /**
     * Keeps the transformed picture covering the view where it is larger, centred where it is
     * smaller (per limitTypes), and the scale within its limits; true when it changed transform.
     */
    public boolean limitTranslation(Matrix transform, int limitTypes) {
        boolean changed = false;
        if ((limitTypes & LIMIT_SCALE) != 0) {
            transform.getValues(mValues);
            float scale = mValues[Matrix.MSCALE_X];
            float limited = Math.max(mMinScaleFactor, Math.min(scale, mMaxScaleFactor));
            if (limited != scale) {
                transform.postScale(limited / scale, limited / scale, mViewBounds.centerX(), mViewBounds.centerY());
                changed = true;
            }
        }
        RectF b = new RectF(mImageBounds);
        transform.mapRect(b);
        float dx = (limitTypes & LIMIT_TRANSLATION_X) != 0 ? offset(b.left, b.right, mViewBounds.left, mViewBounds.right) : 0;
        float dy = (limitTypes & LIMIT_TRANSLATION_Y) != 0 ? offset(b.top, b.bottom, mViewBounds.top, mViewBounds.bottom) : 0;
        if (dx != 0 || dy != 0) {
            transform.postTranslate(dx, dy);
            changed = true;
        }
        return changed;
    }

    private static float offset(float imageStart, float imageEnd, float limitStart, float limitEnd) {
        float image = imageEnd - imageStart;
        float limit = limitEnd - limitStart;
        if (image < limit) {
            return (limitStart + limitEnd) / 2 - (imageStart + imageEnd) / 2;
        }
        if (imageStart > limitStart) {
            return limitStart - imageStart;
        }
        if (imageEnd < limitEnd) {
            return limitEnd - imageEnd;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return false;
        }
        int count = event.getPointerCount();
        int action = event.getActionMasked();
        boolean up = action == MotionEvent.ACTION_POINTER_UP;
        int skip = up ? event.getActionIndex() : -1;
        float sx = 0, sy = 0;
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (i != skip) {
                sx += event.getX(i);
                sy += event.getY(i);
                n++;
            }
        }
        float cx = n == 0 ? 0 : sx / n;
        float cy = n == 0 ? 0 : sy / n;
        float span = 0;
        for (int i = 0; i < count; i++) {
            if (i != skip) {
                span += Math.hypot(event.getX(i) - cx, event.getY(i) - cy);
            }
        }
        span = n == 0 ? 0 : span / n;
        if (action == MotionEvent.ACTION_MOVE && n == mPointerCount) {
            if (n > 1 && mLastSpan > 0) {
                float factor = span / mLastSpan;
                mActiveTransform.postScale(factor, factor, cx, cy);
            }
            mActiveTransform.postTranslate(cx - mLastX, cy - mLastY);
            limitTranslation(mActiveTransform, LIMIT_ALL);
            onTransformChanged();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPointerCount = 0;
        } else {
            mPointerCount = n;
            mLastX = cx;
            mLastY = cy;
            mLastSpan = span;
        }
        return true;
    }

    private void onTransformChanged() {
        mActiveTransform.mapRect(mTransformedImageBounds, mImageBounds);
        if (mListener != null && isEnabled()) {
            mListener.onTransformChanged(mActiveTransform);
        }
    }
}
