/*
 * Builds the chain for a Lottie request. It resolves the local path, then chooses a delete chain,
 * or a load chain of optional cache and download steps followed by the Lottie loader, or by
 * SuccessProcessor for preloads. Only delete and preload chains get an id, so only those share
 * work with identical requests.
 */
package com.netease.cloudmusic.ditto.structure.dispatcher;

import android.text.TextUtils;

import com.netease.cloudmusic.ditto.structure.ImageLoader;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.ditto.structure.RealChain;
import com.netease.cloudmusic.ditto.structure.processor.FileDeleteProcessor;
import com.netease.cloudmusic.ditto.structure.processor.LottieCacheProcessor;
import com.netease.cloudmusic.ditto.structure.processor.LottieDownloadProcessor;
import com.netease.cloudmusic.ditto.structure.processor.LottieLoaderProcessor;
import com.netease.cloudmusic.ditto.structure.processor.SuccessProcessor;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LottieDispatcher implements Processor.Dispatcher {
    @Override
    public Processor.Chain dispatch(LoadRequest request) {
        String url = request.getUrl();
        String local = request.getLocal();
        String md5 = request.getMd5();
        boolean u = !TextUtils.isEmpty(url);
        boolean l = !TextUtils.isEmpty(local);
        boolean m = !TextUtils.isEmpty(md5);
        if (!u && !l && !m) {
            throw new IllegalArgumentException("Empty request");
        }
        if (!l) {
            // Missing local path becomes the cache directory plus the md5, or the MD5 of the url.
            local = ImageLoader.get().getCachePath() + File.separator + (m ? md5 : NeteaseMusicUtils.MD5(url));
            request.local(local);
        }
        List<Processor> processors = new ArrayList<>();
        if (request.isDelete()) {
            String id = null;
            // l still holds whether the caller supplied a local path, so a derived path adds no
            // delete step; the chain is then empty and ProcessorMaster ends it at once with
            // LoadRes.quick(true).
            if (l) {
                processors.add(new FileDeleteProcessor());
                id = request.getLocal();
            }
            return new RealChain(processors, request, id);
        } else {
            String id = null;
            // Assets requests skip the cache and download steps.
            if (!request.isFromAssets()) {
                processors.add(new LottieCacheProcessor());
                processors.add(new LottieDownloadProcessor());
            }
            // A full load ends in the Lottie loader with no id. A preload only needs the file in
            // place, so it ends in SuccessProcessor keyed by the local path, letting duplicate
            // preloads share one run.
            if (!request.isPreLoad()) {
                processors.add(new LottieLoaderProcessor());
            } else {
                processors.add(new SuccessProcessor());
                id = request.getLocal();
            }
            return new RealChain(processors, request, id);
        }
    }
}
