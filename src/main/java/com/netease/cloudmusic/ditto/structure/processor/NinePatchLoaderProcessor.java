/*
 * Builds a NinePatchDrawable from a local image file that carries nine-patch data, decoding it as
 * xxhdpi and scaling it to the screen density. When the request carries a resource id,
 * quickDecision returns the drawable from AppCompatDrawableManager instead. Both methods use the
 * request listener's context and fall back to the application. A decode failure or a missing
 * nine-patch chunk becomes a RuntimeException result.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatDrawableManager;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;

public class NinePatchLoaderProcessor implements Processor {

    @Override
    @SuppressLint("RestrictedApi")
    public void process(Chain chain, Callback callback) {
        LoadRequest request = chain.request();
        IImageListener imageListener = request.getImageListener();
        // The listener's context is preferred so its resources and display metrics are used.
        Context context = imageListener != null ? imageListener.getContext() : null;
        if (context == null) {
            context = ApplicationWrapper.getInstance();
        }
        String local = request.getLocal();

        Resources res = context.getResources();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The source is treated as 480 dpi and scaled to the screen, e.g. on a 320 dpi screen a 96
        // px wide file decodes to 64 px.
        opt.inDensity = DisplayMetrics.DENSITY_XXHIGH;
        DisplayMetrics dm = res.getDisplayMetrics();
        opt.inTargetDensity = dm.densityDpi;
        opt.inScreenDensity = dm.densityDpi;

        Bitmap bm = BitmapFactory.decodeFile(local, opt);
        if (bm != null) {
            // Marks the bitmap as already at screen density so it is not rescaled when drawn.
            bm.setDensity(opt.inTargetDensity);
            // The chunk is null for images without nine-patch data, which falls through to the
            // error result.
            byte[] np = bm.getNinePatchChunk();
            if (np != null) {
                callback.onResult(LoadRes.wrap(new NinePatchDrawable(res, bm, np, null, local)));
                return;
            }
        }
        callback.onResult(LoadRes.wrap(new RuntimeException("NinePath load fail, url = " + request.getUrl() + ", local = " + request.getLocal())));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public LoadRes quickDecision(Chain chain) {
        LoadRequest request = chain.request();
        // 0 means the request has no resource id.
        int rid = request.getResId();
        if (rid != 0) {
            IImageListener imageListener = request.getImageListener();
            Context context = imageListener != null ? imageListener.getContext() : null;
            if (context == null) {
                context = ApplicationWrapper.getInstance();
            }
            // The resource must resolve to a NinePatchDrawable, otherwise this cast throws
            // ClassCastException.
            NinePatchDrawable drawable = (NinePatchDrawable) AppCompatDrawableManager.get().getDrawable(context, rid);
            if (drawable != null) {
                return LoadRes.wrap(drawable);
            }
        }
        // No resource id or no drawable means no quick result.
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
}
