// Stand-in for Fresco's zoomable sample (com.facebook.samples.zoomable, never published): a double
// tap zooms the view in to twice its size at the tapped point, or back out.
package com.facebook.samples.zoomable;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ZoomableDraweeView mDraweeView;

    public DoubleTapGestureListener(ZoomableDraweeView zoomableDraweeView) {
        mDraweeView = zoomableDraweeView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        ZoomableController controller = mDraweeView.getZoomableController();
        if (!(controller instanceof DefaultZoomableController)) {
            return false;
        }
        DefaultZoomableController zc = (DefaultZoomableController) controller;
        if (zc.getScaleFactor() > 1f) {
            zc.reset();
        } else {
            PointF vp = new PointF(e.getX(), e.getY());
            zc.zoomToPoint(DOUBLE_TAP_SCALE, vp, vp);
        }
        return true;
    }
}
