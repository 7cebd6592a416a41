/*
 * Builds a QR code drawable in a background task: realDoInBackground encodes mContent into a
 * bitmap sized to leave mPadding on each side of mImageSize, then wraps it in a BitmapDrawable
 * that paints mBackground, flat or with 2dp rounded corners, before the code. The constructors
 * only store settings that the background step and the drawable's draw method later read. When
 * encoding yields no bitmap or throws WriterException, a failure toast is shown and null is
 * returned as the result. The class is abstract, so callers supply the subclass that consumes the
 * Drawable.
 */
package com.netease.shengbo.barcode.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.module.barcode.encode.QRCodeEncoder;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.ToastHelper;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取qrcode图片的task
 * 需要在子线程中执行
 */
public abstract class GetQrCodeImageTask extends NeteaseMusicAsyncTask<Void, Void, Drawable> {
    private String mContent;
    private int mImageSize;
    /**
     * Chooses ErrorCorrectionLevel H when true and M when false.
     */
    private boolean mNeedHighErrorLevel;
    private int mPadding;
    private int mBackground;
    private boolean mNeedRoundCorner;

    /**
     * Leaves padding at 0, rounded corners off and mBackground at its default int, so the code is
     * requested at the full mImageSize.
     */
    public GetQrCodeImageTask(Context context, String content, int imageSize) {
        super(context);
        mContent = content;
        mImageSize = imageSize;
    }

    public GetQrCodeImageTask(Context context, String content, int imageSize, @ColorInt int background, int padding, boolean needRoundCorner) {
        super(context);
        mContent = content;
        mImageSize = imageSize;
        mPadding = padding;
        mNeedRoundCorner = needRoundCorner;
        mBackground = background;
    }

    /**
     * Has no padding or rounded-corner option, so the code is requested at the full mImageSize and
     * the background is drawn as a flat fill.
     */
    public GetQrCodeImageTask(Context context, Fragment fragment, String content, int imageSize, @ColorInt int background) {
        super(context, fragment);
        mContent = content;
        mImageSize = imageSize;
        mBackground = background;
    }

    public GetQrCodeImageTask(Context context, Fragment fragment, String content, int imageSize, @ColorInt int background, int padding, boolean needRoundCorner) {
        super(context, fragment);
        mContent = content;
        mImageSize = imageSize;
        mPadding = padding;
        mNeedRoundCorner = needRoundCorner;
        mBackground = background;
    }

    @Override
    protected Drawable realDoInBackground(Void... params) throws IOException, JSONException {
        QRCodeEncoder qrCodeEncoder;
        // Requests the code at the image size minus padding on both sides; for example, mImageSize
        // 200 and mPadding 10 ask for 180 pixels, which leaves a 10-pixel margin all round when
        // drawn.
        qrCodeEncoder = new QRCodeEncoder(mContent, mImageSize - mPadding * 2);

        try {
            Bitmap codeImage = qrCodeEncoder.encodeAsBitmap(mNeedHighErrorLevel  ? ErrorCorrectionLevel.H : ErrorCorrectionLevel.M);
            if (codeImage != null) {
                // Overrides drawing so the background and margin are painted around the bitmap,
                // instead of the bitmap being stretched to the drawable bounds.
                return new BitmapDrawable(context.getResources(), codeImage) {

                    private Rect src = new Rect(0, 0, codeImage.getWidth(), codeImage.getHeight());
                    // dest places the code, at its own size, mPadding in from every side of the image.
                    private RectF bg, dest = new RectF(mPadding, mPadding, (src.right + mPadding), (src.bottom + mPadding));
                    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                    @Override
                    public void draw(Canvas canvas) {
                        // Rounded mode fills only the bg rectangle and leaves the canvas outside
                        // its rounded corners untouched, while flat mode floods the whole canvas
                        // clip with mBackground.
                        if (mNeedRoundCorner) {
                            int radius = NeteaseMusicUtils.dip2px(2f);
                            mPaint.setColor(mBackground);
                            canvas.drawRoundRect(getBg(), radius, radius, mPaint);
                        } else {
                            canvas.drawColor(mBackground);
                        }
                        canvas.drawBitmap(codeImage, src, dest, null);
                    }

                    // The image is mImageSize square: the code plus mPadding on each side.
                    @Override
                    public int getIntrinsicWidth() {
                        return mImageSize;
                    }

                    @Override
                    public int getIntrinsicHeight() {
                        return mImageSize;
                    }

                    // Created once on first draw and then reused; it spans the full intrinsic
                    // square from the canvas origin, not the drawable's bounds.
                    private RectF getBg() {
                        if (bg == null) {
                            bg = new RectF(0, 0, this.getIntrinsicWidth(), this.getIntrinsicHeight());
                        }
                        return bg;
                    }
                };
            } else {
                // A null result tells the consumer of the task result that encoding failed, and
                // the toast is the user's only feedback.
                ToastHelper.showToast(context, "生成二维码失败，请重试");
                return null;
            }

        } catch (WriterException e) {
            e.printStackTrace();
            ToastHelper.showToast(context, "生成二维码失败，请重试");
            return null;
        }
    }
}
