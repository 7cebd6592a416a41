/*
 * Builds the chain for an SVGA request. It fills in the local path, then builds a delete chain, or
 * a load chain. Network requests get cache and download steps before the SVGA loader, while assets
 * requests use the assets loader directly. Preloads end in SuccessProcessor and are the only load
 * chains with an id.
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
import com.netease.cloudmusic.ditto.structure.processor.SVGAAssetsLoaderProcessor;
import com.netease.cloudmusic.ditto.structure.processor.SVGALoaderProcessor;
import com.netease.cloudmusic.ditto.structure.processor.SuccessProcessor;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SVGADispatcher implements Processor.Dispatcher {
    @Override
    public Processor.Chain dispatch(LoadRequest request) {
        String url = request.getUrl();
        String local = request.getLocal();
        String md5 = request.getMd5();
        boolean u = !TextUtils.isEmpty(url);
        boolean l = !TextUtils.isEmpty(local);
        boolean m = !TextUtils.isEmpty(md5);
        // Any one of url, local path or md5 is enough.
        if (!u && !l && !m) {
            throw new IllegalArgumentException("Empty request");
        }
        if (!l) {
            // Missing local path becomes the cache directory plus the md5, or the MD5 of the url.
            // It is written back for the processors and the chain id.
            local = ImageLoader.get().getCachePath() + File.separator + (m ? md5 : NeteaseMusicUtils.MD5(url));
            request.local(local);
        }
        List<Processor> processors = new ArrayList<>();
        if (request.isDelete()) {
            String id = null;
            // l reflects only a caller-supplied path, so a derived path gives an empty chain with
            // no id. ProcessorMaster completes such a chain immediately.
            if (l) {
                processors.add(new FileDeleteProcessor());
                id = request.getLocal();
            }
            return new RealChain(processors, request, id);
        } else {
            String id = null;
            // fromAssets decides both whether file steps are added and which loader ends the
            // chain.
            boolean fromAssets = request.isFromAssets();
            if (!fromAssets) {
                processors.add(new FileCacheProcessor());
                processors.add(new DownloadProcessor());
            }
            if (!request.isPreLoad()) {
                // A preload of an assets request gets only SuccessProcessor, since the file steps
                // were skipped.
                processors.add(fromAssets ? new SVGAAssetsLoaderProcessor() : new SVGALoaderProcessor());
            } else {
                processors.add(new SuccessProcessor());
                // Only preloads are keyed, by local path, so duplicate preloads share one run.
                id = request.getLocal();
            }
            return new RealChain(processors, request, id);
        }
    }
}
