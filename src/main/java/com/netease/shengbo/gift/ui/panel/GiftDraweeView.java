/*
 * Shows a static gift icon through the shared image service and, once that icon is set, loads an
 * animated WebP preview that is drawn in place of the icon while the view is selected. The icon
 * listener's final-image callback starts the preview load, and its release callback closes the
 * preview. configureBounds turns the hierarchy's scale type into a draw matrix for the preview. It
 * needs both a laid-out frame and a loaded preview, so it runs from setFrame and again on load
 * success, whichever comes last. setData reloads everything only when one of the two md5 values
 * changes.
 */
package com.netease.shengbo.gift.ui.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.iimage.IImage;
import com.netease.cloudmusic.ditto.drawable.AWebpDrawable;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.ImageListener;
import com.netease.cloudmusic.ditto.structure.ImageLoader;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ui.CommonSimpleDraweeView;

import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener;

public class GiftDraweeView extends CommonSimpleDraweeView {

    /**
     * Null means the preview is drawn at its bounds untransformed; otherwise it always points at
     * mMatrix, which is reused rather than reallocated.
     */
    private Matrix mDrawMatrix = null;
    private final RectF mTempSrc = new RectF();
    private final RectF mTempDst = new RectF();

    /**
     * Stays false until the first layout, so a preview that loads before layout gets its bounds
     * later from setFrame.
     */
    private boolean mHaveFrame = false;
    /**
     * Non-null only between a successful preview load and the next release, and onDraw uses it as
     * the signal to draw the preview instead of the icon.
     */
    private AWebpDrawable mDecorator = null;
    private int mDrawableWidth;
    private int mDrawableHeight;

    private String mIconMd5;
    private String mPreviewUrl;
    private String mPreviewMd5;

    /**
     * The preview request starts only after the icon's final image is set, so the preview never
     * loads ahead of its icon.
     */
    private NovaControllerListener mListener = new IImage.SafeControlListener(getContext()) {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            onImageSet();
        }

        @Override
        public void onRelease(String id) {
            super.onRelease(id);
            GiftDraweeView.this.onRelease();
        }
    };

    private Matrix mMatrix = new Matrix();

    public GiftDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The callback is cleared before closing so the closed drawable can no longer invalidate this
     * view, and nulling the field makes onDraw fall back to the icon.
     */
    private void onRelease() {
        if (null != mDecorator) {
            mDecorator.setCallback(null);
            mDecorator.close();
            mDecorator = null;
        }
    }

    /**
     * With a null or empty preview URL only the icon is shown; the md5 is passed along but
     * checking is turned off.
     */
    private void onImageSet() {
        if (TextUtils.isEmpty(mPreviewUrl)) {
            return;
        }
        ImageLoader.get().load(LoadRequest.load(DittoConst.ResourceType.AWebp).url(mPreviewUrl).md5(mPreviewMd5).checkMd5(false).listener(new ImageListener(getContext()) {
            @Override
            public void onLoadSuccess(LoadRequest request, Drawable drawable) {
                // The cast relies on the AWebp resource type in the request producing an
                // AWebpDrawable.
                mDecorator = (AWebpDrawable) drawable;
                mDecorator.setAutoStop(true);
                // Setting this view as callback lets animation frames invalidate it, and
                // verifyDrawable accepts those calls.
                mDecorator.setCallback(GiftDraweeView.this);
                mDrawableWidth = mDecorator.getIntrinsicWidth();
                mDrawableHeight = mDecorator.getIntrinsicHeight();
                // Copies the view's current color filter so the preview is tinted like the icon.
                mDecorator.setColorFilter(getColorFilter());
                configureBounds();
                invalidate();
            }

            @Override
            public void onLoadFailed(LoadRequest request, Throwable cause) {
                // A failed load also drops any preview left from earlier data.
                GiftDraweeView.this.onRelease();
            }
        }));
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs on every layout, so bounds and matrix are recomputed whenever the view's size
        // changes.
        boolean changed = super.setFrame(l, t, r, b);
        this.mHaveFrame = true;
        configureBounds();
        return changed;
    }

    private void configureBounds() {
        ScalingUtils.ScaleType scaleType = getHierarchy().getActualImageScaleType();
        if (mHaveFrame && null != mDecorator) {
            int dwidth = mDrawableWidth;
            int dheight = mDrawableHeight;

            //view size, always >=0
            int vwidth = getWidth();
            int vheight = getHeight();

            //full size, == view size
            boolean fits = (dwidth < 0 || vwidth == dwidth) && (dheight < 0 || vheight == dheight);

            //invalid drawable size or FIT_XY, set to view bound directly
            if (dwidth <= 0 || dheight <= 0 || ScalingUtils.ScaleType.FIT_XY == scaleType) {
                mDecorator.setBounds(0, 0, vwidth, vheight);
                mDrawMatrix = null;
                return;
            }

            mDecorator.setBounds(0, 0, dwidth, dheight);

            if (fits) {
                // fits exactly, no transform required.
                mDrawMatrix = null;
            } else if (ScalingUtils.ScaleType.CENTER == scaleType) {
                // Center bitmap in view, no scaling.
                mDrawMatrix = mMatrix;
                // Example: a 100x50 preview in an 80x80 view is translated by (-10, 15), cropping
                // both sides equally.
                mDrawMatrix.setTranslate(Math.round((vwidth - dwidth) * 0.5f), Math.round((vheight - dheight) * 0.5f));
            } else if (ScalingUtils.ScaleType.CENTER_CROP == scaleType) {
                mDrawMatrix = mMatrix;

                float scale;
                float dx = 0, dy = 0;
                // Compares aspect ratios without division; for a 100x50 preview in 80x80, 8000 >
                // 4000, so scale = 80/50 = 1.6 and dx = (80 - 160) * 0.5 = -40.
                if (dwidth * vheight > vwidth * dheight) {
                    scale = (float) vheight / (float) dheight;
                    dx = (vwidth - dwidth * scale) * 0.5f;
                } else {
                    scale = (float) vwidth / (float) dwidth;
                    dy = (vheight - dheight * scale) * 0.5f;
                }

                mDrawMatrix.setScale(scale, scale);
                mDrawMatrix.postTranslate(Math.round(dx), Math.round(dy));
            } else if (ScalingUtils.ScaleType.CENTER_INSIDE == scaleType) {
                mDrawMatrix = mMatrix;
                float scale;
                float dx;
                float dy;

                // Never scales up; a 200x100 preview in 80x80 gets scale min(0.4, 0.8) = 0.4, so
                // it is drawn 80x40 with dy = 20.
                if (dwidth <= vwidth && dheight <= vheight) {
                    scale = 1.0f;
                } else {
                    scale = Math.min((float) vwidth / (float) dwidth, (float) vheight / (float) dheight);
                }

                dx = Math.round((vwidth - dwidth * scale) * 0.5f);
                dy = Math.round((vheight - dheight * scale) * 0.5f);

                mDrawMatrix.setScale(scale, scale);
                mDrawMatrix.postTranslate(dx, dy);
            } else {
                //apply matrix with other scale type
                mTempSrc.set(0, 0, dwidth, dheight);
                mTempDst.set(0, 0, vwidth, vheight);

                mDrawMatrix = mMatrix;
                mDrawMatrix.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.FILL);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The preview replaces the icon only while the view is selected, and its animation is
        // restarted whenever a draw finds it stopped.
        if (null != mDecorator && isSelected()) {
            if (mDecorator instanceof Animatable && !mDecorator.isRunning()) {
                mDecorator.start();
            }

            if (mDrawMatrix == null) {
                mDecorator.draw(canvas);
            } else {
                // The save and restore keep the matrix from affecting anything drawn after the
                // preview.
                int saveCount = canvas.getSaveCount();
                canvas.save();
                if (mDrawMatrix != null) {
                    canvas.concat(mDrawMatrix);
                }
                mDecorator.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        super.setColorFilter(cf);
        // Keeps the preview's tint in step with the icon's.
        if (null != mDecorator) {
            mDecorator.setColorFilter(cf);
        }
    }

    public void setData(String iconUrl, String iconMd5, String previewUrl, String previewMd5) {
        // A changed URL alone does not reload; the previous preview is released before the new
        // icon load so it cannot stay on screen.
        if (!ObjectsCompat.equals(iconMd5, mIconMd5) || !ObjectsCompat.equals(previewMd5, mPreviewMd5)) {
            mIconMd5 = iconMd5;
            mPreviewMd5 = previewMd5;
            mPreviewUrl = previewUrl;
            onRelease();
            ServiceFacade.get(IImage.class).loadImage(this, iconUrl, mListener);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable dr) {
        // Accepts invalidation requests from the preview drawable, which the superclass does not
        // know about.
        return dr == mDecorator || super.verifyDrawable(dr);
    }
}
