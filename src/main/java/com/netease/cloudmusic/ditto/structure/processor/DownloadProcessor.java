/*
 * Downloads the request's URL synchronously through CloudMusicHttpFactory into a local file and
 * maps each outcome to a LoadRes. process creates the directories, a temp file and a
 * DownloadEntity, then passes a successful result to the onFileLoaded hook. Subclasses change the
 * destination through getLocalPath and post-process the file through onFileLoaded, and the same
 * getLocalPath value forms the task id. quickDecision only answers when the chain already reports
 * a cache hit.
 */
package com.netease.cloudmusic.ditto.structure.processor;

import android.util.Log;

import com.netease.cloudmusic.ditto.BuildConfig;
import com.netease.cloudmusic.ditto.structure.DittoConst;
import com.netease.cloudmusic.ditto.structure.LoadRequest;
import com.netease.cloudmusic.ditto.structure.LoadRes;
import com.netease.cloudmusic.ditto.structure.Processor;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.exception.HttpRequestException;
import com.netease.cloudmusic.network.model.DownloadEntity;
import com.netease.cloudmusic.network.model.DownloadResult;

import java.io.File;
import java.io.IOException;

/**
 * 下载处理器，用于下载URL指定的资源文件
 */
public class DownloadProcessor implements Processor {

    @Override
    public void process(Chain chain, Callback callback) {
        callback.onResult(doProcess(chain));
    }

    /**
     * 实现同步下载功能
     *
     * @param chain Chain
     * @return LoadRes
     */
    private LoadRes doProcess(Chain chain) {
        // target is the request's local path and destFile is getLocalPath(target), so here both
        // name the same path; LottieDownloadProcessor appends "_zip", e.g. target /d/res/anim
        // gives destFile /d/res/anim_zip, destParent /d/res and dittoRootDir /d.
        LoadRequest request = chain.request();
        String target = request.getLocal();
        File destDir = new File(target);
        File destFile = new File(getLocalPath(target));
        File destParent = destFile.getParentFile();
        File dittoRootDir = destParent.getParentFile();

        // 创建各级目录
        if (!dittoRootDir.exists()) {
            dittoRootDir.mkdir();
        }
        if (!destParent.exists()) {
            destParent.mkdir();
        }
        // target is made a directory only when it differs from destFile, so the download
        // destination itself never becomes a directory; mkdir creates a single level, which is why
        // the grandparent and parent are created first.
        if (!destDir.exists() && !destDir.equals(destFile)) {
            destDir.mkdir();
        }

        // 创建临时文件
        File tmpFile;
        try {
            // The temp file is named after the destination and placed in the same directory; if it
            // cannot be created, the IOException is returned before any network work.
            tmpFile = File.createTempFile(destFile.getName(), null, destParent);
        } catch (IOException e) {
            return LoadRes.wrap(e);
        }

        DownloadEntity entity = new DownloadEntity.Builder().url(request.getUrl())
                .tempfile(tmpFile)
                .deleteTempFileOnFail(true)
                .destFileDir(destFile.getParent())
                .destFileName(destFile.getName())
                .md5(request.getMd5())
                .needUnZip(request.isNeedUnzip())
                .build();

        // 下载文件
        DownloadResult result;
        try {
            result = CloudMusicHttpFactory.downloadFileSync(entity, null);
            if (result.isSuccess()) {
                return onFileLoaded(chain, request, result);
            }
            // On an unsuccessful result the returned file is removed and the method falls through
            // to an HttpRequestException carrying the URL and result code.
            result.file.delete();
        } catch (IOException e) {
            return LoadRes.wrap(e);
        } catch (CloudMusicHttpException e) {
            return LoadRes.wrap(e);
        }

        return LoadRes.wrap(new HttpRequestException("Download failed, url = "
                + request.getUrl() + ", result = " + result.resultCode));
    }

    @Override
    public LoadRes quickDecision(Chain chain) {
        // 判断是否使用了缓存结果Processor提供的缓存
        boolean foundCache = chain.foundCache();
        if (BuildConfig.DEBUG && !foundCache) {
            LoadRequest request = chain.request();
            Log.d("ResourceDownload", "preload = " + request.isPreLoad() + ", md5 = " + request.getMd5()
                    + ", url = " + request.getUrl() + ", file = " + request.getLocal());
        }
        return foundCache ? LoadRes.quick(true) : null;
    }

    @Override
    public String generateId(Chain chain) {
        LoadRequest request = chain.request();
        String local = request.getLocal();
        return "download_" + getLocalPath(local);
    }

    /**
     * Hook for the downloaded file; here it returns null, which process hands to the callback
     * unchanged.
     */
    protected LoadRes onFileLoaded(Chain chain, LoadRequest request, DownloadResult result) {
        return null;
    }

    protected String getLocalPath(String local) {
        return local;
    }

    @Override
    public int getExecutorType() {
        return DittoConst.ExecutorType.Network;
    }
}
