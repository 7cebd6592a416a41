/*
 * Holds an image kept as separate bitmap strips keyed by source rectangles, along with the layout
 * used to pick them: a rectangle-to-index map, strip size in bitmap pixels, strip count, view
 * rectangle and transform. The static helpers feed each other: calcBitmapRegionSizeAndCount yields
 * the strip size and count, calcRegionRange uses them to find the strip indices covering the view,
 * and calcRegionsToLoad turns missing indices in that range into source rectangles. Bitmap access,
 * size and close synchronize on the instance, and each bitmap handed out is a clone that the
 * caller must close.
 */
package org.renrevo.android.novaimageloader.imagepipeline.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imageutils.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class CloseableRegionImage extends CloseableImage implements RotationInfo {
    /**
     * Keyed by the same rectangles as mRegions; close sets it to null, which is what isClosed
     * tests.
     */
    @GuardedBy("this")
    private HashMap<Rect, CloseableReference<Bitmap>> mBitmaps;
    private int mWidth;
    private int mHeight;
    private int mOriginWidth;
    private int mOriginHeight;
    /**
     * Maps each region rectangle to its strip index; getBitmapList uses it to order the bitmaps.
     */
    private HashMap<Rect, Integer> mRegions;
    private int mRegionCount;
    private int mBitmapRegionSize;
    private RectF mViewRect;
    private Matrix mTransform;
    private final QualityInfo mQualityInfo;
    private final int mRotationAngle;
    private final int mExifOrientation;
    private ImageRequest mImageRequest;

    public CloseableRegionImage(HashMap<Rect, CloseableReference<Bitmap>> bitmaps, int width, int height, int originWidth, int originHeight, int rotationAngle, int exifOrientation, HashMap<Rect, Integer> regions, RectF viewRect, Matrix transform, int bitmapRegionSize, int regionCount, QualityInfo qualityInfo) {
        this.mBitmaps = bitmaps;
        this.mWidth = width;
        this.mHeight = height;
        this.mOriginWidth = originWidth;
        this.mOriginHeight = originHeight;
        this.mRotationAngle = rotationAngle;
        this.mExifOrientation = exifOrientation;
        this.mRegions = regions;
        this.mViewRect = viewRect;
        this.mTransform = transform;
        this.mBitmapRegionSize = bitmapRegionSize;
        this.mRegionCount = regionCount;
        this.mQualityInfo = qualityInfo;
    }

    /**
     * Returns a new map with one cloned reference per entry, so each bitmap stays alive until both
     * this image and the caller have closed their references; the caller must close every value.
     */
    public synchronized HashMap<Rect, CloseableReference<Bitmap>> getBitmaps() {
        HashMap<Rect, CloseableReference<Bitmap>> bitmaps = new HashMap();
        Iterator iterator = this.mBitmaps.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Rect, CloseableReference<Bitmap>> entry = (Map.Entry) iterator.next();
            bitmaps.put(entry.getKey(), entry.getValue().clone());
        }

        return bitmaps;
    }

    public int getRawWidth() {
        return this.mWidth;
    }

    public int getRawHeight() {
        return this.mHeight;
    }

    public int getOriginWidth() {
        return this.mOriginWidth;
    }

    public int getOriginHeight() {
        return this.mOriginHeight;
    }

    /**
     * Builds a list of mRegionCount slots indexed by strip number, with null in each slot that has
     * no bitmap, which matches the gap test calcRegionsToLoad applies to its bitmaps list. Returns
     * null when no region map was given.
     */
    public synchronized ArrayList<CloseableReference<Bitmap>> getBitmapList() {
        if (this.mRegions != null) {
            ArrayList<CloseableReference<Bitmap>> bitmapList = new ArrayList(this.mRegionCount);

            for (int i = 0; i < this.mRegionCount; ++i) {
                bitmapList.add(null);
            }

            Iterator iterator = this.mBitmaps.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Rect, CloseableReference<Bitmap>> entry = (Map.Entry) iterator.next();
                Integer index = this.mRegions.get(entry.getKey());
                // A bitmap whose rectangle has no index, or an index at or past the count, is left
                // out and does not grow the list.
                if (index != null && index < this.mRegionCount) {
                    bitmapList.set(index, entry.getValue().clone());
                }
            }

            return bitmapList;
        } else {
            return null;
        }
    }

    public RectF getViewRect() {
        return this.mViewRect;
    }

    public Matrix getTransform() {
        return this.mTransform;
    }

    public int getBitmapRegionSize() {
        return this.mBitmapRegionSize;
    }

    /**
     * Swaps raw width and height when the angle is 90 or 270 or the EXIF orientation is 5 or 7,
     * both of which transpose the axes; for example, raw 400x1200 at angle 90 reports a width of
     * 1200.
     */
    public int getWidth() {
        return this.mRotationAngle % 180 == 0 && this.mExifOrientation != 5 && this.mExifOrientation != 7 ? this.mWidth : this.mHeight;
    }

    public int getHeight() {
        return this.mRotationAngle % 180 == 0 && this.mExifOrientation != 5 && this.mExifOrientation != 7 ? this.mHeight : this.mWidth;
    }

    /**
     * Sums the byte size of every held bitmap and returns 0 after close.
     */
    public synchronized int getSizeInBytes() {
        int size = 0;
        if (this.mBitmaps != null && this.mBitmaps.size() > 0) {
            Iterator iterator = this.mBitmaps.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Rect, CloseableReference<Bitmap>> entry = (Map.Entry) iterator.next();
                size += BitmapUtil.getSizeInBytes(entry.getValue().get());
            }
        }

        return size;
    }

    /**
     * Detaches the map before closing, so isClosed turns true at once, a second call does nothing,
     * and each reference is released only once.
     */
    public synchronized void close() {
        HashMap<Rect, CloseableReference<Bitmap>> bitmaps = this.mBitmaps;
        this.mBitmaps = null;
        if (bitmaps != null) {
            Iterator iterator = bitmaps.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Rect, CloseableReference<Bitmap>> entry = (Map.Entry) iterator.next();
                CloseableReference.closeSafely(entry.getValue());
            }

            bitmaps.clear();
        }

    }

    public synchronized boolean isClosed() {
        return this.mBitmaps == null;
    }

    public int getRotationAngle() {
        return this.mRotationAngle;
    }

    public int getExifOrientation() {
        return this.mExifOrientation;
    }

    public QualityInfo getQualityInfo() {
        return this.mQualityInfo;
    }

    public void setImageRequest(ImageRequest imageRequest) {
        this.mImageRequest = imageRequest;
    }

    public ImageRequest getImageRequest() {
        return this.mImageRequest;
    }

    /**
     * Inverts transform into inverseTransform and maps one slice of the view into bitmap space.
     * The slice is a full-width band one viewRegionCount-th of the view's height when the rotated
     * bitmap is taller than wide, and otherwise a full-height band of that fraction of the width.
     * The slice's height (vertical image) or width becomes the strip size, and the count rounds
     * up. For example, 300-pixel strips over a 1000-pixel height give 3 full strips plus 1 partial
     * strip, so 4.
     */
    public static Pair<Integer, Integer> calcBitmapRegionSizeAndCount(Matrix transform, Matrix inverseTransform, RectF bitmapRegionRect, int bitmapWidth, int bitmapHeight, int rotatedBitmapWidth, int rotatedBitmapHeight, RectF viewRect, int viewRegionCount, boolean verticalImage) {
        transform.invert(inverseTransform);
        if (rotatedBitmapWidth < rotatedBitmapHeight) {
            bitmapRegionRect.set(0.0F, 0.0F, viewRect.width(), viewRect.height() / (float) viewRegionCount);
        } else {
            bitmapRegionRect.set(0.0F, 0.0F, viewRect.width() / (float) viewRegionCount, viewRect.height());
        }

        inverseTransform.mapRect(bitmapRegionRect);
        int bitmapRegionSize = verticalImage ? (int) bitmapRegionRect.height() : (int) bitmapRegionRect.width();
        int regionCount = (verticalImage ? bitmapHeight : bitmapWidth) / bitmapRegionSize + (verticalImage ? (bitmapHeight % bitmapRegionSize > 0 ? 1 : 0) : (bitmapWidth % bitmapRegionSize > 0 ? 1 : 0));
        return new Pair(bitmapRegionSize, regionCount);
    }

    /**
     * Maps viewRect into bitmap space through the inverse transform and divides its leading and
     * trailing edges by the strip size to find the first and last visible strips. With preload,
     * the range widens by preloadRegionCount on each side and is then clamped to 0..regionCount-1.
     */
    public static void calcRegionRange(int[] regionRange, Matrix transform, Matrix inverseTransform, RectF bitmapRect, RectF viewRect, int bitmapRegionSize, boolean verticalImage, boolean preload, int preloadRegionCount, int regionCount) {
        transform.invert(inverseTransform);
        inverseTransform.mapRect(bitmapRect, viewRect);
        int startIndex;
        int endIndex;
        if (verticalImage) {
            startIndex = (int) (bitmapRect.top / (float) bitmapRegionSize);
            // When preloading, an end edge lying exactly on a strip boundary drops the strip that
            // starts there. For example, with size 300, top 450 and bottom 900, the range 1..3 is
            // trimmed to 1..2, and a preload count of 1 widens it to 0..3.
            endIndex = (int) (bitmapRect.bottom / (float) bitmapRegionSize) - (preload && bitmapRect.bottom % (float) bitmapRegionSize == 0.0F ? 1 : 0);
        } else {
            startIndex = (int) (bitmapRect.left / (float) bitmapRegionSize);
            endIndex = (int) (bitmapRect.right / (float) bitmapRegionSize) - (preload && bitmapRect.right % (float) bitmapRegionSize == 0.0F ? 1 : 0);
        }

        if (preload) {
            startIndex -= preloadRegionCount;
            endIndex += preloadRegionCount;
        }

        if (startIndex < 0) {
            startIndex = 0;
        }

        if (endIndex >= regionCount) {
            endIndex = regionCount - 1;
        }

        regionRange[0] = startIndex;
        regionRange[1] = endIndex;
    }

    public static void calcRegionsToLoad(HashMap<Rect, Integer> regions, int bitmapRegionSize, int sampleSize, int[] regionRange, ArrayList<CloseableReference<Bitmap>> bitmaps, int imageWidth, int imageHeight, boolean verticalImage) {
        // Strips are measured in sampled bitmap pixels, so multiplying by sampleSize gives source
        // pixels. With size 300 and sample 2, strip 3 spans 1800 to 2400, which is clipped to 2000
        // in a 2000-pixel-tall image. Each rectangle covers the full cross axis.
        int imageRegionSize = bitmapRegionSize * sampleSize;

        for (int i = regionRange[0]; i <= regionRange[1]; ++i) {
            // Only indices with no list or a null slot get a rectangle; a non-null list needs a
            // slot for every index up to regionRange[1].
            if (bitmaps == null || bitmaps.get(i) == null) {
                int start = i * imageRegionSize;
                int end = start + imageRegionSize;
                if (verticalImage) {
                    end = end > imageHeight ? imageHeight : end;
                    regions.put(new Rect(0, start, imageWidth, end), i);
                } else {
                    end = end > imageWidth ? imageWidth : end;
                    regions.put(new Rect(start, 0, end, imageHeight), i);
                }
            }
        }

    }
}
