/*
 * Starts an asynchronous Lottie load by creating a LoadLottieProcessor, observing its result and
 * reporting through OnLottieLoadedListener. Success passes the composition and its image map,
 * which is null for animations without images; failure passes null for both, so listeners must
 * check for null.
 */
package com.netease.cloudmusic.lottie;

import android.graphics.Bitmap;
import android.util.Pair;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.netease.cloudmusic.common.framework.observer.DataObserver;
import com.netease.cloudmusic.drawable.NovaBitmapWrapper;

import java.util.HashMap;

public class LottieImageLoader {

    public static final String TAG = "LottieImageLoader";

    /**
     * With no url, a file-mode directory lacking data.json fails instead of being downloaded.
     */
    public static void loadLottieComposition(String dir, final OnLottieLoadedListener listener,
                                             OnImageLoader imageLoader, final boolean fromAssets) {
        loadLottieComposition(null, dir, listener, imageLoader, fromAssets);
    }

    public static void loadLottieComposition(String url, String dir, final OnLottieLoadedListener listener,
                                             OnImageLoader imageLoader, final boolean fromAssets) {
        LoadLottieProcessor processor = new LoadLottieProcessor(imageLoader, url, fromAssets);
        // The observer is attached before set(dir) hands the directory to the processor.
        processor.get().observe(null, new DataObserver<String, Pair<LottieComposition, HashMap<String, NovaBitmapWrapper>>, String>() {
            @Override
            public void onLoading(String variable, Pair<LottieComposition, HashMap<String, NovaBitmapWrapper>> data, String progress) {

            }

            @Override
            public void onSuccess(String variable, Pair<LottieComposition, HashMap<String, NovaBitmapWrapper>> data, String message) {
                listener.onLoaded(data.first, data.second);
            }

            @Override
            public void onFail(String variable, Pair<LottieComposition, HashMap<String, NovaBitmapWrapper>> data, String message, Throwable throwable) {
                listener.onLoaded(null, null);
            }

            @Override
            public boolean safe() {
                return true;
            }
        });
        processor.set(dir);
    }


    public interface OnLottieLoadedListener {

        void onLoaded(LottieComposition composition, HashMap<String, NovaBitmapWrapper> cache);
    }

    /**
     * Called for each image before built-in loading; returning null falls back to the asset stream
     * or the file loader.
     */
    public interface OnImageLoader {

        Bitmap onImageLoaded(String path, LottieImageAsset asset);
    }
}
