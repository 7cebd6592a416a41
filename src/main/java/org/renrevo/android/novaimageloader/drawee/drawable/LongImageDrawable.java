/*
 * Draws a very long image as strips along its longer axis, each strip a separately decoded bitmap
 * kept in mBitmaps by strip index. setViewRect sizes the strips and allocates that list.
 * updateViewTransform and draw find the visible strip indices and turn missing strips into
 * source-image rectangles, which are queued for a region decode through the Fresco pipeline. One
 * request runs at a time: a newer batch replaces one still waiting, and each result or failure
 * starts the next. draw closes bitmaps more than one strip outside the visible range, and
 * setViewRect and dropCaches release all of them.
 */
package org.renrevo.android.novaimageloader.drawee.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.TransformAwareDrawable;
import com.facebook.drawee.drawable.TransformCallback;
import com.facebook.drawable.base.DrawableWithCaches;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.renrevo.android.novaimageloader.imagepipeline.image.CloseableRegionImage;

public class LongImageDrawable extends Drawable implements TransformAwareDrawable, DrawableWithCaches {
    /**
     * Handed to CloseableRegionImage.calcRegionRange together with the preload flag.
     */
    private static final int PRELOAD_REGION_COUNT = 1;
    /**
     * Handed to CloseableRegionImage.calcBitmapRegionSizeAndCount whenever setViewRect recomputes
     * strip size and count.
     */
    public static final int VIEW_REGION_COUNT = 2;

    /**
     * Codes stored in mImageOrientation; each call into CloseableRegionImage receives only the
     * boolean mImageOrientation == VERTICAL.
     */
    private static final int VERTICAL = 1;
    private static final int HORIZONTAL = 2;

    private RectF mViewRect = new RectF();
    private RectF mTempRect = new RectF();
    /**
     * Matrix used to find the visible strips: set from the constructor argument, reset to the
     * parent transform alone in setViewRect, and set to the view transform pre-concatenated with
     * the parent in updateViewTransform.
     */
    private Matrix mTransform = new Matrix();
    private Matrix mParentTransform = new Matrix();
    // 用于接收逆矩阵结果
    private Matrix mInverseTransform = new Matrix();
    // 上一次的矩阵
    private Matrix mPrevTransform = new Matrix();
    /**
     * Shared output of getRegionRange: first and last visible strip index, both inclusive as
     * draw's loop shows; each call overwrites it.
     */
    private int[] mRegionRange = new int[2];
    /**
     * Scratch map from source rectangle to strip index, refilled by loadRegions(boolean) and by
     * draw; pendingLoadRegions copies it before queueing, so it can be cleared again right away.
     */
    private HashMap<Rect, Integer> mPendingLoadRegions = new HashMap<>();
    /**
     * Recycled maps: getRegions takes one, and loadRegions(HashMap) returns it once its entries
     * have been copied out.
     */
    private LinkedList<HashMap<Rect, Integer>> mRegionsPool = new LinkedList<>();
    /**
     * Holds at most one batch, because pendingLoadRegions clears it before offering.
     */
    private ArrayDeque<HashMap<Rect, Integer>> mLoadQueue = new ArrayDeque<>();
    // 保存当前加载的区域以及对应的bitmap下标
    private HashMap<Rect, Integer> mImageRegionIndex = new HashMap<>();
    /**
     * Reused as the destination rectangle for every drawBitmap call.
     */
    private Rect mBitmapDrawRect = new Rect();
    private Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    /**
     * Intrinsic size of the drawable; mWidth is also the divisor of the sample size.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Only passed on to calcBitmapRegionSizeAndCount.
     */
    private int mRotatedWidth;
    private int mRotatedHeight;
    /**
     * Source image size in pixels; strip rectangles are expressed in these bounds and clamped to
     * them.
     */
    private int mImageWidth;
    private int mImageHeight;
    // 图片的方向，高度大于宽度为类型1（竖向），否则为类型2（横向）
    private int mImageOrientation;
    // 图片对应的采样大小
    private int mSampleSize;

    /**
     * Non-null from the moment a batch is taken from the queue until a callback finds the queue
     * empty; only its nullness is read, to decide whether pendingLoadRegions must start loading
     * itself.
     */
    private HashMap<Rect, Integer> mLoadingRegions;
    /**
     * Created on the first request and subscribed to each later data source.
     */
    private BaseDataSubscriber<CloseableReference<CloseableImage>> mDataSubscriber;
    /**
     * The single in-flight request; closed whenever a new one starts or loading is stopped.
     */
    private DataSource<CloseableReference<CloseableImage>> mDataSource;

    private ImageRequest mImageRequest;
    private ArrayList<CloseableReference<Bitmap>> mBitmaps;
    /**
     * Strip length along the long axis in drawable coordinates; one strip covers mBitmapRegionSize
     * * mSampleSize source pixels.
     */
    private int mBitmapRegionSize;

    private TransformCallback mTransformCallback;

    public LongImageDrawable(ImageRequest imageRequest, int width,
                             int height, int rotatedWidth, int rotatedHeight, int imageWidth, int imageHeight,
                             ArrayList<CloseableReference<Bitmap>> bitmaps, RectF viewRect,
                             Matrix transform, int bitmapRegionSize) {
        // When bitmaps is null, the view rect, transform and strip size keep their defaults, and
        // nothing is drawn until setViewRect builds the list.
        mImageRequest = imageRequest;
        mWidth = width;
        mHeight = height;
        mRotatedWidth = rotatedWidth;
        mRotatedHeight = rotatedHeight;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        mImageOrientation = imageWidth < imageHeight ? VERTICAL : HORIZONTAL;
        // 计算采样大小
        mSampleSize = mImageWidth / mWidth;
        if (bitmaps != null) {
            mViewRect.set(viewRect);
            mBitmaps = bitmaps;
            // 设置起始的view矩阵
            mTransform.set(transform);
            mBitmapRegionSize = bitmapRegionSize;
        }
    }

    public void setViewRect(RectF rect) {
        // Empty or unchanged rectangles are ignored; otherwise all loading is cancelled, every
        // bitmap is released and the strip list is rebuilt for the new view size.
        if (!rect.isEmpty() && !mViewRect.equals(rect)) {
            mViewRect.set(rect);

            // 停止加载
            mLoadQueue.clear();
            if (mDataSource != null) {
                mDataSource.close();
            }
            // Cleared so the next pendingLoadRegions starts a request at once instead of waiting
            // for the closed request's callback.
            mLoadingRegions = null;
            clearBitmaps(mBitmaps);
            mImageRegionIndex.clear();

            // 重新计算所需分块大小
            getParentTransform(mParentTransform);
            // Strip size is recomputed from the parent transform alone, leaving out any view
            // transform given earlier to updateViewTransform.
            mTransform.reset();
            mTransform.set(mParentTransform);
            Pair<Integer, Integer> bitmapRegionSizeAndCount = CloseableRegionImage.calcBitmapRegionSizeAndCount(mTransform, mInverseTransform,
                    mTempRect, mWidth, mHeight, mRotatedWidth, mRotatedHeight, mViewRect, VIEW_REGION_COUNT, mImageOrientation == VERTICAL);
            mBitmapRegionSize = bitmapRegionSizeAndCount.first;
            int regionCount = bitmapRegionSizeAndCount.second;

            // Filled with nulls so every strip index is valid for get and set; null marks a strip
            // still to be decoded.
            mBitmaps = new ArrayList<>(regionCount);
            for (int i = 0; i < regionCount; i++) {
                mBitmaps.add(null);
            }
            // Loads only the visible strips, without preloading.
            loadRegions(false);
        }
    }

    public void updateViewTransform(Matrix transform) {
        // Does nothing until setViewRect or the constructor has supplied a strip list.
        if (mBitmaps != null && !mBitmaps.isEmpty()) {
            mPrevTransform.set(mTransform);
            getParentTransform(mParentTransform);
            mTransform.reset();
            mTransform.set(transform);
            // preConcat makes mTransform equal to transform × parent, so points pass through the
            // parent transform first and then the view transform.
            mTransform.preConcat(mParentTransform);
            // 和上一次比较，确认是否有移动过，有移动过，重新加载
            if (!mTransform.equals(mPrevTransform)) {
                // After a move, the visible strips are loaded together with preloaded neighbours.
                loadRegions(true);
            }
        }
    }

    private void clearBitmaps(ArrayList<CloseableReference<Bitmap>> bitmaps) {
        // Accepts null; otherwise closes every reference and leaves the list empty.
        if (bitmaps != null) {
            int size = bitmaps.size();
            for (int i = 0; i < size; i++) {
                CloseableReference.closeSafely(bitmaps.get(i));
            }
            bitmaps.clear();
        }
    }

    private void getParentTransform(Matrix transform) {
        // Falls back to the identity matrix when no TransformCallback is set.
        if (mTransformCallback != null) {
            mTransformCallback.getTransform(transform);
        } else {
            transform.reset();
        }
    }

    /**
     * 加载可视区域以及预加载的区域
     */
    private void loadRegions(boolean preload) {
        int[] regionRange = getRegionRange(preload);
        mPendingLoadRegions.clear();
        CloseableRegionImage.calcRegionsToLoad(mPendingLoadRegions, mBitmapRegionSize, mSampleSize,
                regionRange, mBitmaps, mImageWidth, mImageHeight, mImageOrientation == VERTICAL);
        pendingLoadRegions(mPendingLoadRegions);
    }

    private int[] getRegionRange(boolean preload) {
        CloseableRegionImage.calcRegionRange(mRegionRange, mTransform, mInverseTransform, mTempRect,
                mViewRect, mBitmapRegionSize, mImageOrientation == VERTICAL, preload, PRELOAD_REGION_COUNT, mBitmaps.size());
        return mRegionRange;
    }

    private void pendingLoadRegions(HashMap<Rect, Integer> regions) {
        // An empty map leaves the queue as it was. A non-empty one replaces any batch still
        // waiting, so the latest view state is loaded next; loading starts here only when nothing
        // is in flight, otherwise the running request's callback picks the batch up.
        if (regions.size() > 0) {
            HashMap<Rect, Integer> requestRegions = getRegions(regions);

            mLoadQueue.clear();
            mLoadQueue.offer(requestRegions);

            if (mLoadingRegions == null) {
                loadNext();
            }
        }
    }

    private HashMap<Rect, Integer> getRegions(HashMap<Rect, Integer> origin) {
        // Copies origin into a pooled map, because callers keep clearing and refilling origin.
        HashMap<Rect, Integer> regions = mRegionsPool.pollFirst();
        if (regions == null) {
            regions = new HashMap<>();
        } else {
            regions.clear();
        }
        regions.putAll(origin);
        return regions;
    }

    private void releaseRegions(HashMap<Rect, Integer> regions) {
        mRegionsPool.offerFirst(regions);
    }

    private void loadRegions(HashMap<Rect, Integer> regions) {
        // Records each rectangle's strip index, requests only strips whose bitmap is still null,
        // and returns the map to the pool; with nothing to request it moves straight on to the
        // next batch.
        mImageRegionIndex.putAll(regions);

        final ArrayList<Rect> emptyRegions = new ArrayList<>();
        for (Map.Entry<Rect, Integer> entry : regions.entrySet()) {
            if (mBitmaps.get(entry.getValue()) == null) {
                emptyRegions.add(entry.getKey());
            }
        }
        releaseRegions(regions);

        int size = emptyRegions.size();
        if (size > 0) {
            // The new request copies the original one and changes only the decode options, asking
            // for just the listed rectangles.
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.fromRequest(mImageRequest);
            ImageDecodeOptions decodeOptions = new ImageDecodeOptionsBuilder()
                    .setFrom(mImageRequest.getImageDecodeOptions())
                    .setRegionsToDecode(emptyRegions.toArray(new Rect[size]))
                    .build();
            requestBuilder.setImageDecodeOptions(decodeOptions);
            // Closing the previous source before replacing it keeps a single request active.
            if (mDataSource != null) {
                mDataSource.close();
            }
            mDataSource = Fresco.getImagePipeline().getDataSourceSupplier(
                    requestBuilder.build(), "LongImageDrawable", ImageRequest.RequestLevel.FULL_FETCH).get();
            if (mDataSubscriber == null) {
                mDataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        CloseableReference<CloseableImage> imageRef =  dataSource.getResult();
                        if (imageRef != null) {
                            CloseableImage image = imageRef.get();
                            if (image instanceof CloseableRegionImage) {
                                CloseableRegionImage regionImage = (CloseableRegionImage) image;
                                HashMap<Rect, CloseableReference<Bitmap>> bitmaps = regionImage.getBitmaps();
                                // 取出区域对应的bitmap放入列表中
                                for (Map.Entry<Rect, CloseableReference<Bitmap>> entry : bitmaps.entrySet()) {
                                    // A decoded rectangle finds the index recorded in loadRegions
                                    // only when its coordinates match one of the requested
                                    // rectangles.
                                    Integer index = mImageRegionIndex.get(entry.getKey());
                                    // Each bitmap is either stored, closing whatever reference it
                                    // replaces, or closed at once when its rectangle is unknown or
                                    // its index lies beyond the current list.
                                    if (index != null && index < mBitmaps.size()) {
                                        CloseableReference.closeSafely(mBitmaps.set(index, entry.getValue()));
                                    } else {
                                        CloseableReference.closeSafely(entry.getValue());
                                    }
                                }

                                invalidateSelf();
                            }
                            // The image reference is closed in every non-null case, after its
                            // bitmap references have been moved into mBitmaps or closed.
                            imageRef.close();
                        }

                        // 继续加载下一个区域
                        loadNext();
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // A failed batch is dropped without a retry, and the next queued batch, if
                        // any, is loaded.
                        loadNext();
                    }
                };
            }
            // Callbacks run on the UI thread, the same thread on which draw reads and changes
            // mBitmaps.
            mDataSource.subscribe(mDataSubscriber, UiThreadImmediateExecutorService.getInstance());
        } else {
            loadNext();
        }
    }

    private void loadNext() {
        // Takes the waiting batch, or null when there is none, which marks the loader as idle.
        mLoadingRegions = mLoadQueue.poll();
        if (mLoadingRegions != null) {
            loadRegions(mLoadingRegions);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    /**
     * Draws each present strip in the visible range at its offset along the long axis, collects
     * the missing strips for loading, then releases strips far from view.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mBitmaps == null || mBitmaps.isEmpty()) {
            return;
        }
        final int[] regions = getRegionRange(false);

        mPendingLoadRegions.clear();

        // Source pixels per strip: for example, strip size 512 with sample size 2 covers 1024
        // source rows.
        int size = mBitmapRegionSize * mSampleSize;

        int start;
        int originStart;
        int originEnd;
        CloseableReference<Bitmap> bitmapRef;
        for (int i = regions[0]; i <= regions[1]; i++) {
            // Example, vertical image, strip size 512, sample size 2, image height 3500: strip 3
            // is drawn from y 1536 and maps to source rows 3072 to 4096, which the clamp below
            // cuts to 3500.
            start = i * mBitmapRegionSize;
            originStart = i * size;
            originEnd = originStart + size;
            bitmapRef = mBitmaps.get(i);
            if (mImageOrientation == VERTICAL) {
                originEnd = originEnd <= mImageHeight ? originEnd : mImageHeight;
                if (bitmapRef == null) {
                    mPendingLoadRegions.put(new Rect(0, originStart, mImageWidth, originEnd), i);
                } else {
                    Bitmap bitmap = bitmapRef.get();
                    // The destination uses the bitmap's own size, so a shorter last strip is drawn
                    // at its real length.
                    mBitmapDrawRect.set(0, start, bitmap.getWidth(), start + bitmap.getHeight());
                    canvas.drawBitmap(bitmap,
                            null, mBitmapDrawRect,
                            mBitmapPaint);
                }
            } else {
                originEnd = originEnd <= mImageWidth ? originEnd : mImageWidth;
                if (bitmapRef == null) {
                    mPendingLoadRegions.put(new Rect(originStart, 0, originEnd, mImageHeight), i);
                } else {
                    Bitmap bitmap = bitmapRef.get();
                    mBitmapDrawRect.set(start, 0, start + bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(bitmap,
                            null, mBitmapDrawRect, mBitmapPaint);
                }
            }
        }
        // Queues whatever was missing; the invalidateSelf after each result triggers another draw,
        // which picks up strips still missing.
        pendingLoadRegions(mPendingLoadRegions);

        // 关闭不需要的bitmap
        // 不可视区域的前一个区域保留
        int i = 0;
        // One strip before and one after the visible range are kept: a visible range of 5 to 7
        // closes strips 0 to 3 and 9 onward, keeping 4 and 8.
        final int cacheRegions = 1;
        // The bound is clamped to 0, so nothing before the range is closed when the range starts
        // at strip 0 or 1.
        for (i = 0; i < (regions[0] - cacheRegions >= 0 ? regions[0] - cacheRegions : 0); i++) {
            CloseableReference.closeSafely(mBitmaps.set(i, null));
        }
        // 不可视区域的后一个区域保留
        for (i = regions[1] + 1 + cacheRegions; i < mBitmaps.size(); i++) {
            CloseableReference.closeSafely(mBitmaps.set(i, null));
        }
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setTransformCallback(TransformCallback transformCallback) {
        mTransformCallback = transformCallback;
    }

    @Override
    public void dropCaches() {
        mLoadQueue.clear();
        if (mDataSource != null) {
            mDataSource.close();
        }
        // mBitmaps is set to null before the references are closed, so draw and
        // updateViewTransform return early from then on.
        ArrayList<CloseableReference<Bitmap>> bitmaps = mBitmaps;
        mBitmaps = null;
        clearBitmaps(bitmaps);
    }
}
