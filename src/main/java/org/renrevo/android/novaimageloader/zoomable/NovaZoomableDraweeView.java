/*
 * Zoomable Drawee view that adds inertial flinging, passes its padded bounds to a long-image
 * drawable and can defer image loading until the first layout. Touches go first to a fling
 * detector whose callback starts ViewFlinger. ViewFlinger steps an OverScroller each animation
 * frame and applies the movement as translations on the zoomable controller's transform, and a new
 * touch or detaching stops it. Bounds and transform changes are forwarded to a LongImageDrawable
 * found by unwrapping forwarding drawables, and long images also get a capped fling speed.
 */
package org.renrevo.android.novaimageloader.zoomable;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.samples.zoomable.DefaultZoomableController;
import com.facebook.samples.zoomable.ZoomableDraweeView;

import org.renrevo.android.novaimageloader.drawee.drawable.LongImageDrawable;

public class NovaZoomableDraweeView extends ZoomableDraweeView {
    /**
     * Set when loadImageAfterLayout is called before any layout; onLayout clears it when it runs
     * the stored listener.
     */
    private boolean mRequestLoadImageAfterLayout;
    private boolean mLayout;
    private boolean mLongImage;
    private LoadImageListener mLoadImageListener;
    private GestureDetector mFlingGestureDetector;
    private ViewFlinger mViewFlinger;

    public NovaZoomableDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        this.init();
    }

    public NovaZoomableDraweeView(Context context) {
        super(context);
        this.init();
    }

    public NovaZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public NovaZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * Every constructor calls this after the superclass has built the hierarchy and controller,
     * and the casts here assume that the controller is a DefaultZoomableController.
     */
    private void init() {
        this.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        DefaultZoomableController zc = (DefaultZoomableController) this.getZoomableController();
        zc.setMaxScaleFactor(3.0F);
        this.mFlingGestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocities are negated because the scroller tracks the image's offset, which
                // moves opposite to the finger. mViewFlinger is assigned below, before any touch
                // can reach this callback.
                NovaZoomableDraweeView.this.mViewFlinger.fling((int) (-velocityX), (int) (-velocityY));
                return true;
            }
        });
        this.mViewFlinger = new ViewFlinger();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.mLayout = true;
        // A load requested before layout runs here once, after mViewBounds holds laid-out values.
        if (this.mRequestLoadImageAfterLayout) {
            this.mRequestLoadImageAfterLayout = false;
            this.mLoadImageListener.loadImage(this.mViewBounds, this.getHierarchy().getActualImageScaleType());
        }

    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // A new touch halts any running fling.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                this.mViewFlinger.stop();
        }

        // When the detector reports the event as handled, as it does for a fling, the superclass
        // never sees that event.
        return this.mFlingGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mViewFlinger.stop();
    }

    protected void getLimitBounds(RectF outBounds) {
        outBounds.set((float) this.getPaddingLeft(), (float) this.getPaddingTop(), (float) (this.getWidth() - this.getPaddingRight()), (float) (this.getHeight() - this.getPaddingBottom()));
    }

    /**
     * Recomputes bounds as the view size minus padding and gives the long-image drawable its own
     * copy. It resets any zoom or pan, so the controller restarts at identity with the new bounds.
     */
    protected void updateZoomableControllerBounds() {
        this.getLimitBounds(this.mViewBounds);
        LongImageDrawable drawable = this.getLongImageDrawable();
        if (drawable != null) {
            // Once set, this stays true and turns on the speed cap in limitVelocity.
            this.mLongImage = true;
            drawable.setViewRect(new RectF(this.mViewBounds.left, this.mViewBounds.top, this.mViewBounds.right, this.mViewBounds.bottom));
        }

        DefaultZoomableController zc = (DefaultZoomableController) this.getZoomableController();
        if (!zc.isIdentity()) {
            zc.reset();
        }

        super.updateZoomableControllerBounds();
    }

    /**
     * Keeps the long-image drawable's view transform in step with every zoom, pan and fling step
     * before the superclass handles the change.
     */
    protected void onTransformChanged(Matrix transform) {
        LongImageDrawable drawable = this.getLongImageDrawable();
        if (drawable != null) {
            drawable.updateViewTransform(transform);
        }

        super.onTransformChanged(transform);
    }

    /**
     * Calls the listener at once if layout has already happened; otherwise it keeps only the
     * latest listener, which onLayout calls once.
     */
    public void loadImageAfterLayout(LoadImageListener loadImageListener) {
        if (this.mLayout) {
            loadImageListener.loadImage(this.mViewBounds, this.getHierarchy().getActualImageScaleType());
        } else {
            this.mRequestLoadImageAfterLayout = true;
            this.mLoadImageListener = loadImageListener;
        }

    }

    /**
     * Follows getDrawable through any chain of ForwardingDrawable wrappers and returns the
     * innermost drawable if it is a LongImageDrawable, or null otherwise.
     */
    public LongImageDrawable getLongImageDrawable() {
        Drawable drawable;
        for (drawable = this.getHierarchy().getTopLevelDrawable(); drawable instanceof ForwardingDrawable; drawable = ((ForwardingDrawable) drawable).getDrawable()) {
            ;
        }

        return drawable instanceof LongImageDrawable ? (LongImageDrawable) drawable : null;
    }

    private class ViewFlinger implements Runnable {
        private OverScroller mScroller;
        private int mLastFlingX;
        private int mLastFlingY;
        private int mMaxVelocity;

        private ViewFlinger() {
            this.mScroller = new OverScroller(NovaZoomableDraweeView.this.getContext());
        }

        /**
         * Performs one frame: while the scroller still moves, it applies the change since the last
         * frame as a translation, passes it through limitTranslation on all axes and reposts
         * itself. It stops reposting once the scroller finishes or is aborted.
         */
        public void run() {
            if (!this.mScroller.isFinished() && this.mScroller.computeScrollOffset()) {
                int x = this.mScroller.getCurrX();
                int y = this.mScroller.getCurrY();
                // The delta is last minus current: a scroller gain of 10 moves the image 10 pixels
                // left, which matches positions being the negated image edge.
                int dx = this.mLastFlingX - x;
                int dy = this.mLastFlingY - y;
                this.mLastFlingX = x;
                this.mLastFlingY = y;
                DefaultZoomableController zc = (DefaultZoomableController) NovaZoomableDraweeView.this.getZoomableController();
                Matrix transform = zc.getTransform();
                transform.postTranslate((float) dx, (float) dy);
                zc.limitTranslation(transform, DefaultZoomableController.LIMIT_ALL);
                zc.setTransform(transform);
                ViewCompat.postOnAnimation(NovaZoomableDraweeView.this, this);
            }

        }

        /**
         * Scroller positions are the negated image edges. On an axis where the scaled image
         * overflows the view, the range is 0 to the overflow; on an axis that fits, the range
         * collapses to the current position. For example, a 1500-wide image in a 1000-wide view at
         * left -200 starts at 200 within 0..500.
         */
        private void fling(int velocityX, int velocityY) {
            DefaultZoomableController zc = (DefaultZoomableController) NovaZoomableDraweeView.this.getZoomableController();
            RectF transformedImageBounds = zc.getTransformedImageBounds();
            RectF viewBounds = zc.getViewBounds();
            float transformedImageWidth = transformedImageBounds.width();
            float transformedImageHeight = transformedImageBounds.height();
            float viewWidth = viewBounds.width();
            float viewHeight = viewBounds.height();
            int minX;
            int startX = Math.round(-transformedImageBounds.left);
            int maxX;
            if (viewWidth < transformedImageWidth) {
                minX = 0;
                maxX = Math.round(transformedImageWidth - viewWidth);
            } else {
                maxX = minX = startX;
            }

            int minY;
            int startY = Math.round(-transformedImageBounds.top);
            int maxY;
            if (viewHeight < transformedImageHeight) {
                minY = 0;
                maxY = Math.round(transformedImageHeight - viewHeight);
            } else {
                maxY = minY = startY;
            }

            this.mLastFlingX = startX;
            this.mLastFlingY = startY;
            // A fling starts only if at least one axis has a range to scroll.
            if (minX != maxX || minY != maxY) {
                velocityX = this.limitVelocity(velocityX);
                velocityY = this.limitVelocity(velocityY);
                this.mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
                ViewCompat.postOnAnimation(NovaZoomableDraweeView.this, this);
            }

        }

        private void stop() {
            this.mScroller.abortAnimation();
        }

        /**
         * Applies to long images only: clamps the magnitude to a cap that is computed once and
         * cached, and keeps the sign.
         */
        private int limitVelocity(int velocity) {
            if (NovaZoomableDraweeView.this.mLongImage) {
                if (this.mMaxVelocity == 0) {
                    double distance = Math.max(NovaZoomableDraweeView.this.mViewBounds.width(), NovaZoomableDraweeView.this.mViewBounds.height());
                    float flingFriction = ViewConfiguration.getScrollFriction();
                    float ppi = NovaZoomableDraweeView.this.getResources().getDisplayMetrics().density * 160.0F;
                    float physicalCoeff = 386.0878F * ppi * 0.84F;
                    float physicalFriction = flingFriction * physicalCoeff;
                    double decelerationRate = Math.log(0.78D) / Math.log(0.9D);
                    // Solves d = f·exp(r/(r−1)·ln(0.35·v/f)) for v, where d is the larger view
                    // dimension, f is the physical friction and r is the deceleration rate.
                    this.mMaxVelocity = (int) (Math.exp((decelerationRate - 1.0D) / decelerationRate * Math.log(distance / (double) physicalFriction)) * (double) physicalFriction / 0.35D);
                }

                if (Math.abs(velocity) > this.mMaxVelocity) {
                    velocity = velocity > 0 ? this.mMaxVelocity : -this.mMaxVelocity;
                }
            }

            return velocity;
        }
    }

    /**
     * Receives the view bounds and actual-image scale type once loading can start, either
     * immediately or after the first layout.
     */
    public interface LoadImageListener {
        void loadImage(RectF viewBounds, ScalingUtils.ScaleType scaleType);
    }
}
