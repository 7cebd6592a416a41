/*
 * Loads a Lottie animation from a directory, either in the app's assets or on disk, that must
 * contain data.json. The JSON is parsed synchronously, then every image the composition lists is
 * loaded into a map keyed by asset id, and the thread waits up to 5 seconds on a CountDownLatch
 * for them. Asset images are decoded directly on the calling thread. File images go through
 * NovaImageDrawableLoader, and if their size differs from the asset's declared size they pass
 * through a lazily built scaling step. The result is a NeteaseLottieDrawable holding the drawable
 * and the bitmap map, or an error LoadRes if any step fails or an image is missing.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieResult;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.framework.observer.DataObserver;
import com.netease.cloudmusic.common.framework.processor.SimpleProcessor;
import com.netease.cloudmusic.ditto.BuildConfig;
import com.netease.cloudmusic.ditto.drawable.NeteaseLottieDrawable;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.drawable.NovaBitmapWrapper;
import com.netease.cloudmusic.drawable.OnBitmapLoadListener;
import com.netease.cloudmusic.utils.LottieUtils;
import com.netease.cloudmusic.utils.NovaImageDrawableLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LottieLoaderProcessor implements Processor {
    private static final String TAG = "LottieLoaderProcessor";
    /**
     * Created on the first size mismatch and then reused for every later mismatch on this
     * processor instance.
     */
    private SimpleProcessor<Pair<LottieImageAsset, NovaBitmapWrapper>, NovaBitmapWrapper, String> resizeProcess;

    @Override
    public void process(Chain chain, Callback callback) {
        // doProcess blocks until loading ends, so the callback runs on the calling thread before
        // process returns.
        callback.onResult(doProcess(chain));
    }

    @Override
    public LoadRes quickDecision(Chain chain) {
        return null;
    }

    @Override
    public String generateId(Chain chain) {
        return null;
    }

    @Override
    public int getExecutorType() {
        return DittoConst.ExecutorType.Normal;
    }

    private LoadRes doProcess(Chain chain) {
        LoadRequest request = chain.request();

        // The local path names a directory, asset-relative or absolute, that holds data.json and
        // the image folders it refers to.
        String file = request.getLocal();
        if (TextUtils.isEmpty(file)) {
            return LoadRes.wrap(new IllegalArgumentException("Local path is null"));
        }

        boolean fromAssets = request.isFromAssets();

        InputStream in;

        AssetManager assetManager = ApplicationWrapper.getInstance().getAssets();

        if (fromAssets) {
            String[] files;
            try {
                // An empty listing means the path is not an asset directory, which is reported as
                // not found.
                files = assetManager.list(file);
            } catch (IOException e) {
                return LoadRes.wrap(e);
            }

            if (files == null || files.length == 0) {
                return LoadRes.wrap(new FileNotFoundException("Lottie file: " + file + " not found!"));
            }
            // Only an entry named exactly data.json counts; other entries are ignored here.
            boolean valid = false;
            for (String tmp : files) {
                if ("data.json".equals(tmp)) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                return LoadRes.wrap(new FileNotFoundException("Lottie json file: " + file + " not found!"));
            }
            try {
                in = assetManager.open(file + File.separator + "data.json");
            } catch (IOException e) {
                return LoadRes.wrap(e);
            }
        } else {
            File path = new File(file);
            File lottieJson = new File(file + File.separator + "data.json");
            // Rejects a plain file, a missing path, or a directory without data.json.
            if (path.isFile() || !path.exists() || !lottieJson.exists()) {
                return LoadRes.wrap(new FileNotFoundException("Lottie file: " + file + " not found!"));
            }

            try {
                in = new FileInputStream(lottieJson);
            } catch (FileNotFoundException e) {
                return LoadRes.wrap(e);
            }
        }

        // Parses on the current thread, with the path as the composition cache key.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromJsonInputStreamSync(in, file);

        // A null value means parsing failed; the parser's own exception is replaced by a
        // FileNotFoundException.
        LottieComposition composition = result.getValue();
        if (composition == null) {
            return LoadRes.wrap(new FileNotFoundException("Lottie file: " + file + " load failed!"));
        }

        Map<String, NovaBitmapWrapper> results = null;
        Map<String, LottieImageAsset> map = composition.getImages();
        // count is 0 when the composition has no image map.
        int count = map == null ? 0 : map.size();
        if (composition.hasImages() && count > 0) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "Lottie with image { " + file + " }");
            }

            // results aliases the map so the completeness check after the loop can see it.
            final Map<String, NovaBitmapWrapper> bitmaps = new HashMap<>(count);
            results = bitmaps;

            // One count per image: every load outcome, whether stored, skipped or failed, counts
            // down once, so the latch reaches zero when all loads have ended.
            final CountDownLatch countDownLatch = new CountDownLatch(count);
            for (Map.Entry<String, LottieImageAsset> entry : map.entrySet()) {
                final LottieImageAsset asset = entry.getValue();
                if (fromAssets) {
                    try {
                        loadBitmapFromAssets(assetManager, file, countDownLatch, bitmaps, asset);
                    } catch (IOException e) {
                        // An IO error on any asset image aborts the whole load, and bitmaps
                        // decoded before it are not returned.
                        return LoadRes.wrap(e);
                    }
                } else {
                    loadBitmapFromFile(file, countDownLatch, bitmaps, asset);
                }
            }
            // Asset images are loaded synchronously, so their count is already zero and the wait
            // is skipped; file images may still be pending.
            if (countDownLatch.getCount() > 0) {
                try {
                    // await returns after 5000 ms even if loads are outstanding. For example, with
                    // 3 images of which only 2 arrived in time, results.size() is 2 < 3 and the
                    // check below fails.
                    countDownLatch.await(5000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    return LoadRes.wrap(e);
                }
            }
        }

        // Failed loads count down without storing, so any missing image leaves the map smaller
        // than count. It also fails when hasImages is true but the image map is empty, because
        // results stays null.
        if (composition.hasImages() && (results == null || results.size() < count)) {
            return LoadRes.wrap(new FileNotFoundException("Lottie file: " + file + " load failed!"));
        }

        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        // results is null for compositions without images.
        return LoadRes.wrap(new NeteaseLottieDrawable(drawable, results));
    }

    /**
     * Decodes the image at dirName + fileName, relative to the Lottie directory, at full size on
     * this thread; the stream is closed even if decoding throws. An undecodable image only counts
     * down, so it is absent from the map and the load fails later. If the asset cannot be opened,
     * the IOException propagates without a count-down.
     */
    private void loadBitmapFromAssets(AssetManager assetManager, String file, CountDownLatch countDownLatch, Map<String, NovaBitmapWrapper> bitmaps, LottieImageAsset asset) throws IOException {
        InputStream inputStream = assetManager.open(file + File.separator + asset.getDirName() + asset.getFileName());
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } finally {
            inputStream.close();
        }
        if (bitmap != null) {
            saveBitmapAndCountDown(countDownLatch, bitmaps, asset, new NovaBitmapWrapper(bitmap));
        } else {
            countDownLatch.countDown();
        }
    }

    private void loadBitmapFromFile(String file, final CountDownLatch countDownLatch, final Map<String, NovaBitmapWrapper> bitmaps, final LottieImageAsset asset) {
        NovaImageDrawableLoader.loadBitmapWithWrapper("file:///" + file + File.separator + asset.getDirName() + asset.getFileName(), asset.getWidth(), asset.getHeight(), null, new OnBitmapLoadListener() {
            @Override
            public void onLoadSuccess(final NovaBitmapWrapper bitmapWrapper) {
                Bitmap bitmap = bitmapWrapper.getBitmap();
                // An exact match is stored as is; otherwise it is scaled, e.g. a 400x200 decode
                // for a 200x100 asset becomes 200x100.
                if (bitmap.getWidth() == asset.getWidth() && bitmap.getHeight() == asset.getHeight()) {
                    saveBitmapAndCountDown(countDownLatch, bitmaps, asset, bitmapWrapper);
                } else {
                    if (resizeProcess == null) {
                        resizeProcess = new SimpleProcessor<Pair<LottieImageAsset, NovaBitmapWrapper>, NovaBitmapWrapper, String>() {

                            @Override
                            protected NovaBitmapWrapper process(Pair<LottieImageAsset, NovaBitmapWrapper> input) {
                                NovaBitmapWrapper wrapper = input.second;
                                LottieImageAsset asset = input.first;
                                // Scales with filtering and updates the same wrapper in place; if
                                // scaling returns null, the original bitmap stays in the wrapper.
                                Bitmap bitmap = Bitmap.createScaledBitmap(wrapper.getBitmap(), asset.getWidth(), asset.getHeight(), true);
                                if (bitmap != null) {
                                    wrapper.setBitmap(bitmap);
                                }
                                return wrapper;
                            }

                            @Override
                            protected boolean valid(NovaBitmapWrapper data) {
                                // Any non-null wrapper counts as a successful result.
                                return data != null;
                            }
                        };
                    }
                    resizeProcess.set(Pair.create(asset, bitmapWrapper), new DataObserver<Pair<LottieImageAsset, NovaBitmapWrapper>, NovaBitmapWrapper, String>() {
                        @Override
                        public boolean safe() {
                            return true;
                        }

                        @Override
                        public void onSuccess(Pair<LottieImageAsset, NovaBitmapWrapper> param, NovaBitmapWrapper data, String key) {
                            saveBitmapAndCountDown(countDownLatch, bitmaps, asset, data);
                        }

                        @Override
                        public void onLoading(Pair<LottieImageAsset, NovaBitmapWrapper> param, NovaBitmapWrapper data, String key) {

                        }

                        @Override
                        public void onFail(Pair<LottieImageAsset, NovaBitmapWrapper> param, NovaBitmapWrapper data, String key, Throwable t) {
                            // On failure the unscaled original wrapper is stored anyway, so the
                            // image still counts toward the total.
                            saveBitmapAndCountDown(countDownLatch, bitmaps, asset, param.second);
                        }
                    });
                }
            }

            @Override
            public void onLoadFailed() {
                // Counts down without storing, which the size check in doProcess reports as a
                // failed load.
                Log.e(TAG, "Load image failed " + asset.getId());
                countDownLatch.countDown();
            }
        });
    }

    /**
     * HashMap writes from loader callbacks are guarded by the processor's monitor. Counting down
     * after the put means that once await sees a zero count, the entry is already in the map.
     */
    private void saveBitmapAndCountDown(CountDownLatch countDownLatch, final @NonNull Map<String, NovaBitmapWrapper> bitmaps, LottieImageAsset asset, NovaBitmapWrapper bitmapWrapper) {
        synchronized (this) {
            if (BuildConfig.DEBUG) {
                // Size is shown in whole kilobytes, truncated by integer division.
                Log.d(TAG, "Load image " + asset.getId() + " size = " + LottieUtils.getBitmapSize(bitmapWrapper.getBitmap()) / 1024 + " kb, recycled = " + bitmapWrapper.getBitmap().isRecycled());
            }
            bitmaps.put(asset.getId(), bitmapWrapper);
        }
        countDownLatch.countDown();
    }
}
