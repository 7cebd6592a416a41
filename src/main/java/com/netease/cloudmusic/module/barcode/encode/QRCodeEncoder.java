/*
 * Turns the content string into a square QR bitmap. It asks ZXing's QRCodeWriter for a BitMatrix
 * using UTF-8, the caller's error-correction level and no margin. It then maps each set module to
 * a black pixel and each clear one to a white pixel in an ARGB_8888 bitmap. The encoder's fields
 * are final, so one instance can be encoded at several levels.
 */
package com.netease.cloudmusic.module.barcode.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws content as a black-on-white QR code bitmap of size x size pixels.
 */
public class QRCodeEncoder {
    private final String content;
    private final int size;

    public QRCodeEncoder(String content, int size) {
        this.content = content;
        this.size = size;
    }

    /**
     * @return the code, or null when there is nothing to encode or no room to draw it
     */
    public Bitmap encodeAsBitmap(ErrorCorrectionLevel level) throws WriterException {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A zero margin adds no white quiet zone, so the outer modules touch the bitmap's edge.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are laid out row by row, so pixel (x, y) sits at y * width + x. In a 3x3 matrix,
        // (2, 1) is index 5, and setPixels reads the array back with stride width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
