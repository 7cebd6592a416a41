/*
 * Loads a Lottie animation from an asset folder or a local directory, downloading it first when
 * the directory lacks data.json and a url is given, and pairs the parsed composition with its
 * decoded images keyed by image id. process parses data.json, then fetches each image through the
 * optional OnImageLoader, the asset stream or the asynchronous bitmap loader, rescaling loaded
 * bitmaps whose size differs from the asset's declared size. A CountDownLatch sized to the image
 * count is counted down once per image on every path, and process waits on it for up to five
 * seconds. saveBitmapAndCountDown is the shared sink, guarded by lock, and the result is null
 * unless every image arrived.
 */
package com.netease.cloudmusic.lottie;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieResult;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.framework.observer.DataObserver;
import com.netease.cloudmusic.common.framework.processor.SimpleProcessor;
import com.netease.cloudmusic.ditto.BuildConfig;
import com.netease.cloudmusic.drawable.NovaBitmapWrapper;
import com.netease.cloudmusic.drawable.OnBitmapLoadListener;
import com.netease.cloudmusic.utils.LottieUtils;
import com.netease.cloudmusic.utils.NovaImageDrawableLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Input is the directory, either an asset path or a file path; output is the composition plus its
 * image map, and a null output marks failure because valid rejects it.
 */
public class LoadLottieProcessor extends SimpleProcessor<String, Pair<LottieComposition, HashMap<String, NovaBitmapWrapper>>, String> {

    private static final String TAG = "LoadLottieProcessor";

    /**
     * Asked first for every image; a null return falls back to built-in loading.
     */
    private final LottieImageLoader.OnImageLoader imageLoader;

    /**
     * Download source, used only in file mode when data.json is absent; a null or empty url makes
     * such a directory yield null.
     */
    private final String url;

    /**
     * Chooses AssetManager paths or file-system paths, for data.json and images alike.
     */
    private final boolean fromAssets;

    /**
     * Serializes puts into the image map from the load and resize callbacks.
     */
    private final Object lock = new Object();

    public LoadLottieProcessor(LottieImageLoader.OnImageLoader imageLoader, String url, boolean fromAssets) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.fromAssets = fromAssets;
    }

    /**
     * Returns null at each early exit (no asset listing, no data.json, empty url, unparsable JSON,
     * missing images), which valid turns into a failed result.
     */
    @Override
    protected Pair<LottieComposition, HashMap<String, NovaBitmapWrapper>> process(String dir) throws Throwable {
        final AssetManager assetManager = ApplicationWrapper.getInstance().getAssets();
        InputStream source = null;

        if (fromAssets) {
            String[] fileList = assetManager.list(dir);
            if (fileList == null || fileList.length == 0) {
                return null;
            }

            // Only a folder whose direct listing includes data.json counts as a Lottie animation.
            boolean isLottieEffect = false;
            for (String file : fileList) {
                if ("data.json".equals(file)) {
                    isLottieEffect = true;
                    break;
                }
            }
            if (!isLottieEffect) {
                return null;
            }

            source = assetManager.open(dir + File.separator + "data.json");
        } else {

            File dirFile = new File(dir);
            File sourceFile = new File(dir + File.separator + "data.json");
            // A path that is a plain file, does not exist, or lacks data.json is treated as
            // needing a download.
            if (dirFile.isFile() || !dirFile.exists() || !sourceFile.exists()) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                //认为是一个文件，应该从网络加载并保存到指定位置
                LottieUtils.updateAnimationResource(url, dir, dir + File.separator + "lottie.tmp");
                // The temporary path handed to the download is removed afterwards; data.json is
                // then opened whether or not it now exists, so a still-missing file throws
                // FileNotFoundException out of process.
                File tmp = new File(dir + File.separator + "lottie.tmp");
                tmp.delete();
            }
            source =  new FileInputStream(sourceFile);

        }

        // dir doubles as Lottie's cache key; getValue is null when parsing failed.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromJsonInputStreamSync(source, dir);
        LottieComposition composition = result.getValue();

        if (composition == null) {
            return null;
        }

        // Animations without images succeed with a null image map.
        if (composition.hasImages()) {
            HashMap<String, NovaBitmapWrapper> bitmaps = null;
            Map<String, LottieImageAsset> map = composition.getImages();
            int bitmapCount = map.size();
            // Rescales a wrapper in place to the asset's declared width and height, keeping the
            // original bitmap if scaling returns null; any non-null wrapper counts as success.
            final SimpleProcessor<Pair<LottieImageAsset, NovaBitmapWrapper>, NovaBitmapWrapper, String> resizeProcess = new SimpleProcessor<Pair<LottieImageAsset, NovaBitmapWrapper>, NovaBitmapWrapper, String>() {
                @Override
                protected NovaBitmapWrapper process(Pair<LottieImageAsset, NovaBitmapWrapper> data) {
                    NovaBitmapWrapper wrapper = data.second;
                    LottieImageAsset asset = data.first;
                    Bitmap bitmap = Bitmap.createScaledBitmap(wrapper.getBitmap(), asset.getWidth(), asset.getHeight(), true);
                    if (bitmap != null) {
                        wrapper.setBitmap(bitmap);
                    }
                    return wrapper;
                }

                @Override
                protected boolean valid(NovaBitmapWrapper data) {
                    return data != null;
                }
            };
            if (bitmapCount > 0) {

                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Lottie with image { " + dir + " }");
                }

                bitmaps = new HashMap<>(bitmapCount);
                // Every image must count down exactly once, whether it loads, fails or is left
                // empty, so the wait ends as soon as all images are settled.
                final CountDownLatch countDownLatch = new CountDownLatch(bitmapCount);
                for (Map.Entry<String, LottieImageAsset> entry : map.entrySet()) {

                    final LottieImageAsset asset = entry.getValue();
                    Bitmap bitmap = null;
                    // The caller's loader gets the first chance, with dir passed as its path.
                    if (imageLoader != null) {
                        bitmap = imageLoader.onImageLoaded(dir, asset);
                    }
                    if (bitmap == null) {
                        if (fromAssets) {
                            // Asset images are decoded synchronously; dirName and fileName are
                            // joined with no separator between them.
                            InputStream inputStream = assetManager.open(dir + File.separator + asset.getDirName() + asset.getFileName());
                            try {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            } finally {
                                inputStream.close();
                            }
                        } else {
                            String imagePath = "file:///"+dir + File.separator + asset.getDirName() + asset.getFileName();
                            // bitmaps is reassigned above and so is not effectively final; these
                            // copies let the anonymous listener capture the latch and the map.
                            final CountDownLatch latch = countDownLatch;
                            final HashMap<String, NovaBitmapWrapper> cache = bitmaps;
                            NovaImageDrawableLoader.loadBitmapWithWrapper(imagePath,
                                    asset.getWidth(), asset.getHeight(),
                                    null, new OnBitmapLoadListener() {
                                @Override
                                public void onLoadSuccess(NovaBitmapWrapper bitmapWrapper) {
                                    Bitmap bitmap = bitmapWrapper.getBitmap();
                                    // Example: an asset declared 200x200 that decodes at 400x400
                                    // goes through resizeProcess, whose observer stores the scaled
                                    // wrapper, or the unscaled one on failure, before counting
                                    // down.
                                    if (bitmap.getWidth() != asset.getWidth() || bitmap.getHeight() != asset.getHeight()) {
                                        DataObserver<Pair<LottieImageAsset, NovaBitmapWrapper>, NovaBitmapWrapper, String> observer = new DataObserver<Pair<LottieImageAsset, NovaBitmapWrapper>, NovaBitmapWrapper, String>() {
                                            @Override
                                            public void onLoading(Pair<LottieImageAsset, NovaBitmapWrapper> data, NovaBitmapWrapper progress, String message) {

                                            }


                                            @Override
                                            public void onSuccess(Pair<LottieImageAsset, NovaBitmapWrapper> variable, NovaBitmapWrapper data, String message) {
                                                saveBitmapAndCountDown(latch, cache, asset, data);
                                            }

                                            @Override
                                            public void onFail(Pair<LottieImageAsset, NovaBitmapWrapper> data, NovaBitmapWrapper progress, String message, Throwable throwable) {
                                                saveBitmapAndCountDown(latch, cache, asset, data.second);
                                            }

                                            @Override
                                            public boolean safe() {
                                                return true;
                                            }
                                        };
                                        resizeProcess.set(Pair.create(asset, bitmapWrapper), observer);
                                    } else {
                                        saveBitmapAndCountDown(latch, cache, asset, bitmapWrapper);
                                    }
                                }

                                @Override
                                public void onLoadFailed() {
                                    // A failed load counts down without storing, so the final size
                                    // check rejects the whole result.
                                    Log.e(TAG, "Load image failed " + asset.getId());
                                    latch.countDown();
                                }
                            });
                            // Skips the synchronous store below, because the listener counts down
                            // for this image.
                            continue;
                        }
                    }


                    // If neither the custom loader nor asset decoding produced a bitmap, the latch
                    // still counts down but the map gets no entry.
                    if (bitmap != null) {
                        saveBitmapAndCountDown(countDownLatch, bitmaps, asset, new NovaBitmapWrapper(bitmap));
                    } else {
                        countDownLatch.countDown();
                    }
                }

                // Skips waiting when every image finished synchronously; otherwise waits at most
                // 5000 ms and ignores whether the timeout elapsed.
                if (countDownLatch.getCount() > 0) {
                    countDownLatch.await(5000, TimeUnit.MILLISECONDS);
                }
            }
            // Three images with one failed or still pending at the timeout leave two entries; 2 !=
            // 3, so the load returns null rather than a partial map.
            if (bitmaps == null || bitmaps.size() != bitmapCount) {
                return null;
            }
            return Pair.create(composition, bitmaps);
        } else {
            return Pair.create(composition, null);
        }
    }

    /**
     * Null from process is the failure signal.
     */
    @Override
    protected boolean valid(Pair<LottieComposition, HashMap<String, NovaBitmapWrapper>> data) {
        return data != null;
    }

    /**
     * Stores the wrapper under the asset id inside lock, then counts down outside it; the latch's
     * happens-before ordering makes the put visible to the thread returning from await.
     */
    private void saveBitmapAndCountDown(CountDownLatch countDownLatch, @NonNull HashMap<String, NovaBitmapWrapper> cache, LottieImageAsset asset, NovaBitmapWrapper bitmapWrapper) {
        synchronized (lock) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "Load image " + asset.getId() + " size = " + LottieUtils.getBitmapSize(bitmapWrapper.getBitmap()) / 1024 + " kb, recycled = " + bitmapWrapper.getBitmap().isRecycled());
            }
            cache.put(asset.getId(), bitmapWrapper);
        }
        countDownLatch.countDown();
    }
}
