/*
 * Builds the chain for a nine-patch request. A resource id gives a one-step loader chain, or no
 * chain for a preload. Otherwise it resolves a local path from the md5 or the url, then builds a
 * delete chain or a cache, download and load chain. Only delete and preload chains get an id.
 */
package com.netease.cloudmusic.ditto.structure.dispatcher;

import android.text.TextUtils;

import com.netease.cloudmusic.ditto.structure.ImageLoader;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.ditto.structure.RealChain;
import com.netease.cloudmusic.ditto.structure.processor.DownloadProcessor;
import com.netease.cloudmusic.ditto.structure.processor.FileCacheProcessor;
import com.netease.cloudmusic.ditto.structure.processor.FileDeleteProcessor;
import com.netease.cloudmusic.ditto.structure.processor.NinePatchLoaderProcessor;
import com.netease.cloudmusic.ditto.structure.processor.SuccessProcessor;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NinePathDispatcher implements Processor.Dispatcher {
    @Override
    public Processor.Chain dispatch(LoadRequest request) {
        int resId = request.getResId();
        if (resId != 0) {
            // A null return means there is nothing to run for this request.
            if (request.isPreLoad()) {
                // 资源文件的预加载不需要处理
                return null;
            }
            Processor processor = new NinePatchLoaderProcessor();
            return new RealChain(Collections.singletonList(processor), request);
        }
        String url = request.getUrl();
        String local = request.getLocal();
        String md5 = request.getMd5();
        boolean u = !TextUtils.isEmpty(url);
        boolean l = !TextUtils.isEmpty(local);
        boolean m = !TextUtils.isEmpty(md5);
        // The empty check comes after the resource-id branch, so requests with a resource id never
        // reach it.
        if (!u && !l && !m) {
            throw new IllegalArgumentException("Empty request");
        }
        // The md5 names the cached file first; only without it is the url's MD5 used. For example,
        // md5 "abc" gives <cachePath>/abc.
        if (!l && m) {
            String cachePath = ImageLoader.get().getCachePath();
            local = cachePath + File.separator + md5;
            request.local(local);
            l = true;
        }
        // 没有md5, 则用url md5
        if (!l) {
            String cachePath = ImageLoader.get().getCachePath();
            local = cachePath + File.separator + NeteaseMusicUtils.MD5(url);
            request.local(local);
            l = true;
        }
        List<Processor> processors = new ArrayList<>();
        if (request.isDelete()) {
            String id = null;
            if (l) {
                // The local path is the id, so concurrent deletes of the same file run once.
                processors.add(new FileDeleteProcessor());
                id = request.getLocal();
            }
            return new RealChain(processors, request, id);
        } else {
            String id = null;
            if (l) {
                processors.add(new FileCacheProcessor());
                processors.add(new DownloadProcessor());
            }
            // A full load decodes with NinePatchLoaderProcessor. A preload stops at
            // SuccessProcessor once the file is cached, keyed by the local path so identical
            // preloads share work.
            if (!request.isPreLoad()) {
                processors.add(new NinePatchLoaderProcessor());
            } else {
                processors.add(new SuccessProcessor());
                id = request.getLocal();
            }
            return new RealChain(processors, request, id);
        }
    }
}
