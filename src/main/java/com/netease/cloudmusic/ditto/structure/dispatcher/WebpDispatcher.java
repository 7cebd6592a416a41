/*
 * Builds the chain for a webp request. It normalises the request's url, local path and md5, then
 * picks a delete chain or a load chain. The load chain has cache and download steps when a local
 * path exists, then a Drawee or plain webp loader, or SuccessProcessor for preloads. Preload
 * chains are keyed by url, and delete chains by local path.
 */
package com.netease.cloudmusic.ditto.structure.dispatcher;

import android.text.TextUtils;

import com.netease.cloudmusic.ditto.structure.ImageLoader;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.ditto.structure.RealChain;
import com.netease.cloudmusic.ditto.structure.processor.DownloadProcessor;
import com.netease.cloudmusic.ditto.structure.processor.DraweeLoaderProcessor;
import com.netease.cloudmusic.ditto.structure.processor.FileCacheProcessor;
import com.netease.cloudmusic.ditto.structure.processor.FileDeleteProcessor;
import com.netease.cloudmusic.ditto.structure.processor.SuccessProcessor;
import com.netease.cloudmusic.ditto.structure.processor.WebpLoaderProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebpDispatcher implements Processor.Dispatcher {
    @Override
    public Processor.Chain dispatch(LoadRequest request) {
        int resId = request.getResId();
        String url = request.getUrl();
        String local = request.getLocal();
        String md5 = request.getMd5();
        boolean u = !TextUtils.isEmpty(url);
        boolean l = !TextUtils.isEmpty(local);
        boolean m = !TextUtils.isEmpty(md5);
        if (resId != 0) {
            url = "res:///" + resId;
            request.url(url);
            request.local(null);
            request.md5(null);
            local = null;
            md5 = null;
            u = true;
            l = false;
            m = false;
        }
        // 没有本地地址, 则先用md5
        if (!l && m) {
            String cachePath = ImageLoader.get().getCachePath();
            local = cachePath + File.separator + md5;
            request.local(local);
            l = true;
        }
        // 没有url，则用本地的url
        if (l && !u) {
            url = "file:///" + local;
            request.url(url);
        }
        List<Processor> processors = new ArrayList<>();
        if (request.isDelete()) {
            String id = null;
            if (l) {
                processors.add(new FileDeleteProcessor());
                id = request.getLocal();
            }
            return new RealChain(processors, request, id);
        } else {
            String id = null;
            // File steps need a local path. A url-only or resource-id request goes straight to the
            // loader.
            if (l) {
                processors.add(new FileCacheProcessor());
                processors.add(new DownloadProcessor());
            }
            if (!request.isPreLoad()) {
                // A request carrying a Drawee view is loaded into it by DraweeLoaderProcessor;
                // otherwise WebpLoaderProcessor loads it.
                if (request.getDraweeView() != null) {
                    processors.add(new DraweeLoaderProcessor());
                } else {
                    processors.add(new WebpLoaderProcessor());
                }
            } else {
                processors.add(new SuccessProcessor());
                // The preload id is the url rather than the local path, so resource and url-only
                // preloads can also be merged.
                id = request.getUrl();
            }
            return new RealChain(processors, request, id);
        }
    }
}
