/*
 * Builds the chain for a plain file request. It fills in the local path when missing, then chooses
 * a delete chain or a cache-then-download chain that both end in SuccessProcessor. The local path
 * is the chain id, so concurrent requests for the same file share one run.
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
import com.netease.cloudmusic.ditto.structure.processor.SuccessProcessor;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDispatcher implements Processor.Dispatcher {
    @Override
    public Processor.Chain dispatch(LoadRequest request) {
        String url = request.getUrl();
        String local = request.getLocal();
        String md5 = request.getMd5();
        boolean u = !TextUtils.isEmpty(url);
        boolean l = !TextUtils.isEmpty(local);
        boolean m = !TextUtils.isEmpty(md5);
        // At least one of url, local path or md5 is needed to name the file.
        if (!u && !l && !m) {
            throw new IllegalArgumentException("Empty request");
        }
        if (!l) {
            // The path is the cache directory plus the md5, or the MD5 of the url when there is no
            // md5. With md5 "abc" it becomes <cachePath>/abc. It is written back so processors and
            // the chain id use it.
            local = ImageLoader.get().getCachePath() + File.separator + (m ? md5 : NeteaseMusicUtils.MD5(url));
            request.local(local);
        }
        List<Processor> processors = new ArrayList<>();
        if (request.isDelete()) {
            processors.add(new FileDeleteProcessor());
            processors.add(new SuccessProcessor());
            return new RealChain(processors, request, request.getLocal());
        } else {
            // The cache check comes before the download, so the download step only runs when the
            // cache step yields no result.
            processors.add(new FileCacheProcessor());
            processors.add(new DownloadProcessor());
            processors.add(new SuccessProcessor());
            return new RealChain(processors, request, request.getLocal());
        }
    }
}
