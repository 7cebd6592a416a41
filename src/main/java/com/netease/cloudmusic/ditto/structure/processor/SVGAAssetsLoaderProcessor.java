/*
 * Reads an SVGA animation from the app's assets instead of the file system. The local path's asset
 * listing must contain an entry equal to local + ".svga"; that entry is opened and parsed with
 * SVGAParser. The result and not-found errors reuse the parent's observe and fileNotFound, and
 * listing or opening errors come back as wrapped exceptions.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.opensource.svgaplayer.SVGAParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SVGAAssetsLoaderProcessor extends SVGALoaderProcessor {
    public static final String SVGA_SUFFIX = ".svga";

    @Override
    public void process(Chain chain, final Callback callback) {
        LoadRequest request = chain.request();
        IImageListener imageListener = request.getImageListener();
        Context context = imageListener != null ? imageListener.getContext() : null;
        if (context == null) {
            context = ApplicationWrapper.getInstance();
        }
        final String local = request.getLocal();
        AssetManager assetManager = context.getAssets();
        String[] files;
        try {
            // Lists the local path as an asset directory; an empty listing is reported as not
            // found.
            files = assetManager.list(local);
        } catch (IOException e) {
            callback.onResult(LoadRes.wrap(e));
            return;
        }

        if (files == null || files.length == 0) {
            fileNotFound(local, callback);
            return;
        }
        boolean valid = false;
        String fileName = "";
        for (String tmp : files) {
            // The entry must match the whole local path plus the suffix, e.g. local "gift"
            // requires an entry "gift.svga".
            if (!TextUtils.isEmpty(tmp) && tmp.equals(local + SVGA_SUFFIX)) {
                fileName = local + SVGA_SUFFIX;
                valid = true;
                break;
            }
        }
        if (!valid) {
            fileNotFound(local, callback);
            return;
        }
        // The stream opens local/fileName, so local "gift" opens gift/gift.svga.
        InputStream in;
        try {
            in = assetManager.open(local + File.separator + fileName);
        } catch (IOException e) {
            callback.onResult(LoadRes.wrap(e));
            return;
        }

        SVGAParser parser = new SVGAParser(context);
        // The MD5 of the path is the parser's cache key, where the parent uses the request MD5 or
        // the path.
        parser.parse(in, NeteaseMusicUtils.MD5(local), observe(local, callback));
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
        return DittoConst.ExecutorType.Normal;
    }
}
