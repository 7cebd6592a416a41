/*
 * Shows a zoomable Drawee image and, during enter and exit animations, clips the canvas so the
 * visible image widens from a target aspect ratio to its full displayed bounds.
 * updateAnimationInfo reads the controller's transformed image bounds and sets the visible size,
 * the clip direction and an inverse transform. onDraw combines those fields with the animation
 * type and rate to choose the clip. Single taps and long presses go to an optional listener; other
 * gestures keep DoubleTapGestureListener behaviour.
 */
package com.netease.cloudmusic.image.browser.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.samples.zoomable.DefaultZoomableController;
import com.facebook.samples.zoomable.DoubleTapGestureListener;

import org.renrevo.android.novaimageloader.zoomable.NovaZoomableDraweeView;

public class ZoomableDraweeView extends NovaZoomableDraweeView {
    /**
     * onDraw clips only for ENTER_ANIMATION or EXIT_ANIMATION, and paints the black background
     * only for NO_ANIMATION.
     */
    private static final int NO_ANIMATION = 0;
    private static final int ENTER_ANIMATION = 1;
    private static final int EXIT_ANIMATION = 2;

    /** 不带方向动画，用于动画时的初始化比较 */
    private static final int NONE = 1;
    /** 上下两侧镂空 */
    private static final int VERTICAL = 2;
    /** 左右两侧镂空 */
    private static final int HORIZONTAL = 3;

    private final Paint mBackgroundPaint;
    private DisplayMetrics mDisplayMetrics;

    private int mAnimationType;
    /**
     * 动画进度，同时作为背景透明度
     */
    private int mAnimationRate;
    /**
     * 展开时的image比例
     */
    private float mTargetRate;
    /**
     * 动画过程会发生动画的方向
     */
    private int mAnimationDirection;
    private RectF mTransparentRectF;
    /**
     * 图片变换后的显示范围
     */
    private RectF mDisplayRectF;
    /**
     * 图片显示在屏幕范围内的部分的宽高
     */
    private float mHeight, mWidth;

    private GestureDetector.SimpleOnGestureListener mTapListener;

    private Matrix mInverseMatrix;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int detStyle) {
        super(context, attrs, detStyle);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.BLACK);

        // Without a listener, a confirmed single tap falls back to the base class and a long press
        // does nothing.
        setTapListener(new DoubleTapGestureListener(ZoomableDraweeView.this) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    return mTapListener.onSingleTapConfirmed(e);
                } else {
                    return super.onSingleTapConfirmed(e);
                }
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onLongPress(e);
                }
            }
        });

        initAnimation();
    }

    /**
     * 初始化展开动画相关参数，只包含不会发生变化的。
     */
    private void initAnimation() {
        mBackgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mTransparentRectF = new RectF();
        mDisplayRectF = new RectF();
        mDisplayMetrics = getResources().getDisplayMetrics();
        // Starting at NONE means onDraw does not clip until updateAnimationInfo has chosen a
        // direction.
        mAnimationDirection = NONE;
        mTargetRate = 0;
        mInverseMatrix = new Matrix();
    }

    public void setOnTapListener(GestureDetector.SimpleOnGestureListener listener) {
        mTapListener = listener;
    }

    private void setAnimationType(int type) {
        mAnimationType = type;
    }

    private void setBackToOriginalScale() {
        ((DefaultZoomableController) getZoomableController()).zoomToPoint(1,
                new PointF(0, 0),
                new PointF(0, 0));
    }

    /**
     * 获取展开动画 比例等设置
     */
    private void setTargetInfo(int[] info) {
        // The float division gives the height-to-width ratio that updateAnimationInfo compares
        // with the visible height over width, so a zero info[2] does not throw.
        mTargetRate = (float) info[3] / info[2];
        //设置控制显示位置的参数
        updateAnimationInfo();
    }

    private void setAnimationRate(int rate) {
        mAnimationRate = rate;
        // The rate is also the paint alpha, so it should stay within 0 to 255, the same range
        // onDraw divides by.
        mBackgroundPaint.setAlpha(mAnimationRate);

        if (mDisplayRectF == null) {
            updateAnimationInfo();
        }

        if (needAnimation()) {
            invalidate();
        }
    }

    /**
     * 获取图片变换后的边界
     */
    private RectF getTransformedImageBounds() {
        return ((DefaultZoomableController) getZoomableController()).getTransformedImageBounds();
    }
    /**
     * 设置 展开时，用户所能看到的图片在屏幕中的显示位置，用于clip
     */
    private void updateAnimationInfo() {
        // If the bounds are null, the previous size, direction and inverse matrix stay as they
        // were.
        mDisplayRectF = getTransformedImageBounds();
        if (mDisplayRectF == null) {
            return;
        }

        //显示区域宽高，不超过屏幕
        mHeight = Math.min(mDisplayRectF.height(), mDisplayMetrics.heightPixels);
        mWidth = Math.min(mDisplayRectF.width(), mDisplayMetrics.widthPixels);

        //设置动画方向
        mAnimationDirection = NONE;

        // For example, visible bounds of 1080 by 1600 give about 1.48, so a target of 1.0 picks
        // VERTICAL, 2.0 picks HORIZONTAL and an equal ratio leaves NONE. The size guards keep a
        // zero width or height at NONE.
        float curRate  = mHeight / mWidth;
        if (mWidth > 0 && curRate > mTargetRate) {
            //镂空上下
            mAnimationDirection = VERTICAL;
        }
        if (mHeight > 0 && mTargetRate > curRate) {
            //镂空左右
            mAnimationDirection = HORIZONTAL;
        }

        if (getZoomableController().getTransform() == null) {
            mInverseMatrix = null;
        } else {
            getZoomableController().getTransform().invert(mInverseMatrix);
        }
    }

    private boolean needAnimation() {
        return mAnimationDirection != NONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimationType == NO_ANIMATION) {
            //无动画时背景绘制为黑色
            canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC);
        }

        // Saving here and restoring to this count after super.onDraw keeps the clip from affecting
        // anything drawn on this canvas afterwards.
        final int saveLevel = canvas.getSaveCount();
        canvas.save();

        if (needAnimation() && (mAnimationType == EXIT_ANIMATION || mAnimationType == ENTER_ANIMATION) && mHeight > 0 && mWidth > 0) {
            //按动画进度裁切上下或左右两侧
            if (mAnimationDirection == VERTICAL) {
                // With a measured height of 1920, a visible height of 1600, a width of 1080 and a
                // target of 1.0, rate 0 clips 420 pixels at the top and bottom, and rate 255 clips
                // nothing.
                float offset = (Math.max(getMeasuredHeight(), mHeight) - mWidth * mTargetRate) * (255.0f - mAnimationRate) / 255.0f / 2.0f;
                if (offset > 0) {
                    canvas.clipRect(0, offset, getMeasuredWidth(), getMeasuredHeight() - offset);
                }
            } else if (mAnimationDirection == HORIZONTAL) {
                // The same rule applies to the width: the target width mHeight / mTargetRate shows
                // at rate 0 and the full width at rate 255. A non-positive offset leaves the
                // canvas unclipped.
                float offset = (Math.max(getMeasuredWidth(), mWidth) - mHeight / mTargetRate) * (255.0f - mAnimationRate) / 255.0f / 2.0f;
                if (offset > 0) {
                    canvas.clipRect(offset, 0, getMeasuredWidth() - offset, getMeasuredHeight());
                }
            }
        }

        super.onDraw(canvas);

        canvas.restoreToCount(saveLevel);
    }
}
