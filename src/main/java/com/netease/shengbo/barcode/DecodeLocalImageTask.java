/*
 * Decodes a QR code from either an image file or an already loaded bitmap, in a background task
 * that shows a loading message. The class is abstract, so subclasses handle the result. Both
 * constructors build the same hints: UTF-8 text, extra effort and QR formats only. The bitmap
 * constructor copies the pixels at once, while the file constructor leaves them to be read in
 * realDoInBackground. Decoding tries a hybrid binarizer first, then a global-histogram binarizer,
 * and returns null if neither finds a code.
 */
package com.netease.shengbo.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.StringUtils;
import com.netease.shengbo.R;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;

public abstract class DecodeLocalImageTask extends NeteaseMusicAsyncTask<Void, Void, com.google.zxing.Result> {
    private static final String TAG = "DecodeLocalImageTask";
    private String mFilePath;

    private Map<DecodeHintType, Object> mHints;
    /**
     * ARGB pixels stored row by row, width times height long; for example, a 100 by 50 image gives
     * 5000 ints. Null means nothing has been read yet or the source bitmap was already recycled.
     */
    private int[] mPixels;

    private int mWidth;

    private int mHeight;

    public DecodeLocalImageTask(Context cxt, String filePath) {
        super(cxt, cxt.getResources().getString(R.string.loading), false);
        mFilePath = filePath;
        mHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        mHints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 类型设置为UTF-8
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE); // 可以多尝试一次
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, DecodeFormatManager.QR_CODE_FORMATS); // 编码格式二维码
    }

    public DecodeLocalImageTask(Context cxt, Bitmap barcode) {
        super(cxt, cxt.getResources().getString(R.string.loading), false);

        mWidth = barcode.getWidth();
        mHeight = barcode.getHeight();
        mPixels = new int[mWidth * mHeight];

        if (!barcode.isRecycled()) {
            barcode.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
        } else {
            // A recycled bitmap's pixels can't be read, so the array is dropped and later counts
            // as having no pixels to decode.
            mPixels = null;
        }

        mHints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        mHints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 类型设置为UTF-8
        mHints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE); // 可以多尝试一次
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, DecodeFormatManager.QR_CODE_FORMATS); // 编码格式二维码
    }

    @Override
    protected com.google.zxing.Result realDoInBackground(Void... voids) throws IOException, JSONException {
        // The file is read only when no pixels came from a bitmap, so the bitmap constructor never
        // touches the disk.
        if (mPixels == null && StringUtils.isNotEmpty(mFilePath)) {
            Bitmap barcode = BitmapFactory.decodeFile(mFilePath);
            // decodeFile yields null for a missing, unreadable or non-image file, and the task
            // then ends with no result.
            if (barcode == null) {
                return null;
            }
            mWidth = barcode.getWidth();
            mHeight = barcode.getHeight();
            mPixels = new int[mWidth * mHeight];

            barcode.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);

            // The temporary bitmap is freed once its pixels are copied, because decoding needs
            // only the pixel array.
            barcode.recycle();
        }

        if (mPixels == null) {
            return null;
        }

        LuminanceSource source = new RGBLuminanceSource(mWidth, mHeight, mPixels);
        // The hybrid binarizer picks a threshold per local block of the image, which copes with
        // uneven lighting.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            QRCodeReader reader = new QRCodeReader();
            return reader.decode(binaryBitmap, mHints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            // A failed attempt is only logged, not rethrown, so the second binarizer still gets a
            // turn.
            e.printStackTrace();
            NeteaseMusicUtils.log(TAG, e.toString());
        }

        // The retry reuses the same luminance source with a single threshold for the whole image.
        // This can find codes the block-based pass missed.
        binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
        try {
            QRCodeReader reader = new QRCodeReader();
            return reader.decode(binaryBitmap, mHints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
            NeteaseMusicUtils.log(TAG, e.toString());
        }
        return null;
    }
}
