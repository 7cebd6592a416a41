/*
 * Loads an SVGA animation from a local file path: the path must be an existing regular file, which
 * is opened and handed to SVGAParser. The parser's completion callback wraps the parsed entity in
 * a NeteaseSVGADrawable and reports it. A missing file and a parse error both yield the same
 * FileNotFoundException. fileNotFound and observe are shared with subclasses so they report
 * results the same way.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.ditto.drawable.NeteaseSVGADrawable;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class SVGALoaderProcessor implements Processor {

    @Override
    public void process(Chain chain, final Callback callback) {
        LoadRequest request = chain.request();
        IImageListener imageListener = request.getImageListener();
        Context context = imageListener != null ? imageListener.getContext() : null;
        if (context == null) {
            context = ApplicationWrapper.getInstance();
        }
        final String file = request.getLocal();
        File path = new File(file);
        // Rejects directories and missing paths.
        if (!(path.isFile() && path.exists())) {
            fileNotFound(file, callback);
            return;
        }

        InputStream in;
        try {
            in = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            callback.onResult(LoadRes.wrap(e));
            return;
        }

        SVGAParser parser = new SVGAParser(context);
        String md5;
        // The request's MD5 is the parser cache key when present; otherwise the path itself is the
        // key.
        if (TextUtils.isEmpty(request.getMd5())) {
            md5 = file;
        } else {
            md5 = request.getMd5();
        }

        parser.parse(in, md5, observe(file, callback));
    }

    /**
     * Error result shared by missing files and parse failures; the message names the file.
     */
    protected void fileNotFound(String file, Callback callback) {
        callback.onResult(LoadRes.wrap(new FileNotFoundException("SVGA file : " + file + " load fail!")));
    }

    /**
     * Each parse ends in exactly one onResult call, either with the drawable or with a not-found
     * error.
     */
    protected SVGAParser.ParseCompletion observe(final String file, final Callback callback) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                callback.onResult(LoadRes.wrap(new NeteaseSVGADrawable(drawable)));
            }

            @Override
            public void onError() {
                // Parse errors are reported the same way as a missing file, so callers cannot tell
                // them apart.
                fileNotFound(file, callback);
            }
        };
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
