/*
 * Loads a WebP image through NovaImageDrawableLoader, choosing a static or an animated path from
 * the request's image type. A static load is wrapped in WebpDrawable. An animated load must return
 * a NovaAnimatableDrawable, which is wrapped in AWebpDrawable. Any other outcome produces a
 * RuntimeException naming the url and local path, delivered through the same callback.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.ditto.drawable.AWebpDrawable;
import com.netease.cloudmusic.ditto.drawable.WebpDrawable;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.drawable.NovaAnimatableDrawable;
import com.netease.cloudmusic.drawable.OnDrawableLoadListener;
import com.netease.cloudmusic.utils.NovaImageDrawableLoader;

public class WebpLoaderProcessor implements Processor {

    @Override
    public void process(Chain chain, final Callback callback) {
        final LoadRequest request = chain.request();
        // Only the plain Webp type forces a static load; every other type routed here takes the
        // animated path.
        boolean forceStatic = request.getImageType() == DittoConst.ResourceType.Webp;
        IImageListener imageListener = request.getImageListener();
        Context context = imageListener != null ? imageListener.getContext() : null;
        if (context == null) {
            context = ApplicationWrapper.getInstance();
        }

        if (forceStatic) {
            // Only the static path passes the request's additional parameter to the loader.
            NovaImageDrawableLoader.loadImageDrawable(context, request.getUrl(), request.getLocal(), request.getAdditionalParam(), new OnDrawableLoadListener() {
                @Override
                public void onLoadSuccess(Drawable drawable) {
                    if (drawable != null) {
                        callback.onResult(LoadRes.wrap(new WebpDrawable(drawable, 0L)));
                    } else {
                        // A null drawable is treated as a failure, so the callback still gets
                        // exactly one result.
                        onLoadFailed();
                    }
                }

                @Override
                public void onLoadFailed() {
                    callback.onResult(LoadRes.wrap(new RuntimeException("Webp load fail, url = " + request.getUrl() + ", local = " + request.getLocal())));
                }
            });
        } else {
            NovaImageDrawableLoader.loadAnimatedImageDrawable(context, request.getUrl(), request.getLocal(), new OnDrawableLoadListener() {
                @Override
                public void onLoadSuccess(Drawable drawable) {
                    // A null or non-animatable drawable is reported as a failure rather than
                    // wrapped.
                    if (drawable instanceof NovaAnimatableDrawable) {
                        callback.onResult(LoadRes.wrap(new AWebpDrawable((NovaAnimatableDrawable) drawable)));
                    } else {
                        onLoadFailed();
                    }
                }

                @Override
                public void onLoadFailed() {
                    callback.onResult(LoadRes.wrap(new RuntimeException("Webp load fail, url = " + request.getUrl() + ", local = " + request.getLocal())));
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
