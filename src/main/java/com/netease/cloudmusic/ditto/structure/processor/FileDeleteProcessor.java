/*
 * Deletes whatever exists at the request's local path, a single file directly or a directory
 * through FileUtils.deleteDir, and then always reports a null result. The task id is "delete_"
 * plus the local path, and the work runs on the Netease executor.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.utils.FileUtils;

import java.io.File;

public class FileDeleteProcessor implements Processor {

    @Override
    public void process(Chain chain, Callback callback) {
        LoadRequest request = chain.request();
        String local = request.getLocal();
        File target = new File(local);
        if (target.exists()) {
            if (target.isFile()) {
                target.delete();
            } else {
                FileUtils.deleteDir(target);
            }
        }
        // The result is null whether or not anything existed and whether or not the deletion
        // succeeded.
        callback.onResult(null);
    }

    @Override
    public LoadRes quickDecision(Chain chain) {
        return null;
    }

    @Override
    public String generateId(Chain chain) {
        LoadRequest request = chain.request();
        return "delete_" + request.getLocal();
    }

    @Override
    public int getExecutorType() {
        return DittoConst.ExecutorType.Netease;
    }
}
