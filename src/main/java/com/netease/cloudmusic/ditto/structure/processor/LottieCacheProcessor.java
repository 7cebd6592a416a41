/*
 * Decides whether a Lottie directory containing data.json is already in place, and records in
 * needDelete whether a plain file occupies that path. quickDecision sets the flag and marks cache
 * hits, and process later deletes the file when the flag is set, so the two calls share this
 * instance's state.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.text.TextUtils;

import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.ditto.structure.RealChain;

import java.io.File;
import java.io.FileNotFoundException;

public class LottieCacheProcessor implements Processor {

    public static final String LOTTIE_NAME = "data.json";

    private boolean needDelete = false;

    @Override
    public void process(Chain chain, Callback callback) {
        LoadRequest request = chain.request();
        String local = request.getLocal();
        if (needDelete) {
            File file = new File(local);
            file.delete();
        }
        callback.onResult(null);
    }

    @Override
    public LoadRes quickDecision(Chain chain) {
        LoadRequest request = chain.request();
        String local = request.getLocal();

        // 本地地址未设置
        if (TextUtils.isEmpty(local)) {
            return LoadRes.wrap(new IllegalStateException("Local path should be given!"));
        }

        File targetDir = new File(local);
        File lottieJson = new File(local + File.separator + LOTTIE_NAME);
        boolean isFile = targetDir.isFile();
        // For example, local /x/anim being a plain file gives needDelete true and, when a URL is
        // given, a null result; a directory without data.json gives quick(true) with no hit.
        if (isFile || !targetDir.exists() || !lottieJson.exists()) {
            needDelete = isFile;
            // 目标文件为文件，不存在，或未包含json文件
            if (TextUtils.isEmpty(request.getUrl())) {
                // 目标文件不存在，且未提供下载url
                return LoadRes.wrap(new FileNotFoundException(
                        "Resource file [" + local + "] not found"));
            }
        } else {
            ((RealChain) chain).setFoundCache(true);
        }
        // In the cache-hit branch needDelete is not reassigned, so this return uses the value left
        // by the previous call on this instance.
        return !needDelete ? LoadRes.quick(true) : null;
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
