/*
 * Blurs a mutable bitmap in place. The pixels are copied out, and every row and then every column
 * goes through a sliding-window box average. That pair of passes runs three times before the
 * result is written back. Immutable bitmaps, and a radius of zero or less, are left untouched. The
 * cache key carries the radius, so results for different radii are cached apart.
 */
package org.renrevo.android.novaimageloader.imagepipeline.postprocessors;

import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Blurs a bitmap in place with a box blur of the given radius, run three times each way (close to a
 * Gaussian blur).
 */
public class NovaBlurPostProcessor extends BasePostprocessor {

    private static final int ITERATIONS = 3;

    private final int mRadius;

    public NovaBlurPostProcessor(int radius) {
        mRadius = radius;
    }

    @Override
    public void process(Bitmap bitmap) {
        if (mRadius <= 0 || !bitmap.isMutable()) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // One scratch line long enough for a row or a column; results go here first, so the window
        // keeps reading unblurred pixels until the whole line is done.
        int[] buffer = new int[Math.max(w, h)];
        for (int i = 0; i < ITERATIONS; i++) {
            for (int y = 0; y < h; y++) {
                blurLine(pixels, buffer, y * w, 1, w);
            }
            for (int x = 0; x < w; x++) {
                blurLine(pixels, buffer, x, w, h);
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel of one row or column with its neighbours within the radius (edges repeat).
     */
    private void blurLine(int[] pixels, int[] out, int start, int step, int length) {
        // The radius is capped at length − 1; for example, a 3-pixel line with radius 10 uses r =
        // 2 and a window of 5.
        int r = Math.min(mRadius, length - 1);
        int div = 2 * r + 1;
        long a = 0, red = 0, g = 0, b = 0;
        // Seeds the window sums for pixel 0; indices below 0 repeat the first pixel.
        for (int i = -r; i <= r; i++) {
            int p = pixels[start + clamp(i, length) * step];
            a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
        }
        for (int i = 0; i < length; i++) {
            // Each channel's sum is divided by the window size; for r = 1 and alpha values 255,
            // 255, 0 the mean is 170.
            out[i] = (int) ((a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div));
            // Slides the window one step: it adds the pixel entering at i+r+1 and drops the one
            // leaving at i−r, both clamped to the line's ends.
            int in = pixels[start + clamp(i + r + 1, length) * step];
            int gone = pixels[start + clamp(i - r, length) * step];
            a += (in >>> 24) - (gone >>> 24);
            red += ((in >> 16) & 0xff) - ((gone >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((gone >> 8) & 0xff);
            b += (in & 0xff) - (gone & 0xff);
        }
        for (int i = 0; i < length; i++) {
            pixels[start + i * step] = out[i];
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public String getName() {
        return "NovaBlurPostProcessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("blur:" + mRadius);
    }
}
