/*
 * Loads the request's image into its DraweeView and reports the result asynchronously through the
 * callback from the loader's listener. Webp requests go through NovaImageDrawableLoader.loadImage
 * and all other types through loadAnimatedImage. Both listeners wrap an ImageCarrier of the image
 * info and animatable on success, and a RuntimeException naming the URL and local path on failure.
 * Without a DraweeView the request fails at once. There is no quick decision and no id, and
 * loading runs on the Lite executor.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.netease.cloudmusic.ditto.drawable.ImageCarrier;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.utils.NovaImageDrawableLoader;

import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener;

public class DraweeLoaderProcessor implements Processor  {

    @Override
    public void process(final Chain chain, final Callback callback) {
        final LoadRequest request = chain.request();

        // Only the Webp type selects the loadImage branch; every other image type takes the
        // animated loader below.
        final boolean[] needCache = {request.getImageType() == DittoConst.ResourceType.Webp};
        DraweeView draweeView = request.getDraweeView();
        // Returns straight after the error so that no loader is started without a view.
        if (draweeView == null) {
            callback.onResult(LoadRes.wrap(new Throwable("DraweeView empty")));
            return;
        }

        if (needCache[0]) {
            NovaImageDrawableLoader.loadImage(draweeView, request.getUrl(), request.getLocal(), new NovaControllerListener() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // The superclass listener method runs before the result is delivered.
                    super.onFinalImageSet(id, imageInfo, animatable);
                    callback.onResult(LoadRes.wrap(new ImageCarrier(imageInfo, animatable)));
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // The throwable passed to onFailure is not forwarded; the wrapped exception
                    // carries only the URL and local path.
                    callback.onResult(LoadRes.wrap(new RuntimeException("Webp load fail, url = " +
                            request.getUrl() + ", local = " + request.getLocal())));
                }
            });
        } else {
            NovaImageDrawableLoader.loadAnimatedImage(draweeView, request.getUrl(), request.getLocal(),
                    new NovaControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            callback.onResult(LoadRes.wrap(new ImageCarrier(imageInfo, animatable)));
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            // Same failure reporting as the Webp branch, including the same
                            // message text.
                            callback.onResult(LoadRes.wrap(new RuntimeException("Webp load fail, url = " +
                                    request.getUrl() + ", local = " + request.getLocal())));
                        }
                    });
        }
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
        return DittoConst.ExecutorType.Lite;
    }
}
