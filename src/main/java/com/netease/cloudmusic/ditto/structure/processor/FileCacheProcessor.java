/*
 * Checks whether the request's local file is already present and valid, and marks a cache hit on
 * the chain when it is. quickDecision rejects a missing local path, or a missing MD5 when one must
 * be checked, and settles the simple cases itself. process re-examines the path, verifies the MD5
 * when required and deletes whatever does not qualify. A request without a URL fails in process
 * with FileNotFoundException.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.text.TextUtils;

import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.ditto.structure.RealChain;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 缓存化处理器，提供文件缓存功能
 */
public class FileCacheProcessor implements Processor {

    @Override
    public void process(Chain chain, Callback callback) {
        LoadRequest request = chain.request();
        String local = request.getLocal();
        File targetFile = new File(local);
        if (targetFile.exists()) {
            boolean foundCache = false;
            // A directory at the path never counts as a hit; with MD5 checking, the file's MD5
            // must equal the request's value exactly, otherwise the path is deleted.
            if (targetFile.isFile()) {
                if (request.isCheckMd5()) {
                    String fileMd5 = NeteaseMusicUtils.MD5File(local);
                    if (request.getMd5().equals(fileMd5)) {
                        foundCache = true;
                    }
                } else {
                    foundCache = true;
                }
            }
            if (foundCache) {
                ((RealChain) chain).setFoundCache(true);
            } else {
                targetFile.delete();
            }
        }
        // This check runs whether or not a hit was just recorded, so a request with no URL reports
        // FileNotFoundException even when foundCache was set.
        if (TextUtils.isEmpty(request.getUrl())) {
            // 未提供下载url
            callback.onResult(LoadRes.wrap(new FileNotFoundException(
                    "Resource file [" + local + "] not found")));
            return;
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
        // 需要校验MD5但未设置MD5值
        if (request.isCheckMd5() && TextUtils.isEmpty(request.getMd5())) {
            return LoadRes.wrap(new IllegalStateException("MD5 should be given!"));
        }

        File targetFile = new File(local);
        boolean exists = targetFile.exists();
        // An existing plain file without MD5 checking is a hit; a missing file also gives
        // quick(true) but sets no hit; an existing directory, or a file whose MD5 must be checked,
        // returns null.
        if (exists && targetFile.isFile() && !request.isCheckMd5()) {
            // 资源文件已存在，且不需要额外检测
            ((RealChain) chain).setFoundCache(true);
            return LoadRes.quick(true);
        }

        if (!exists) {
            // 目标文件不存在
            return LoadRes.quick(true);
        }
        return null;
    }

    @Override
    public String generateId(Chain chain) {
        LoadRequest request = chain.request();
        String local = request.getLocal();
        return "cache_" + local;
    }

    @Override
    public int getExecutorType() {
        return DittoConst.ExecutorType.Normal;
    }
}
