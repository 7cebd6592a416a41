/*
 * Tries to inflate the request's resource id as an AnimatedVectorDrawableCompat during the
 * quick-decision step and wraps the drawable when one is created. process never loads anything and
 * always reports LoadRes.quick(false). The context comes from the image listener when it supplies
 * one, otherwise from the application instance. No id is generated and the work runs on the Normal
 * executor.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.content.Context;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;

public class AVDLoaderProcessor implements Processor {

    @Override
    public void process(Chain chain, Callback callback) {
        callback.onResult(LoadRes.quick(false));
    }

    @Override
    public LoadRes quickDecision(Chain chain) {
        LoadRequest request = chain.request();
        int resId = request.getResId();
        IImageListener imageListener = request.getImageListener();

        // Falls back to the application instance when there is no listener or the listener returns
        // a null context, so create is always given a context.
        Context context = null;
        if (imageListener != null) {
            context = imageListener.getContext();
        }
        if (context == null) {
            context = ApplicationWrapper.getInstance();
        }

        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(context, resId);
        if (drawable != null) {
            return LoadRes.wrap(drawable);
        }
        return LoadRes.quick(false);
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
