/*
 * Implements DownloadWorker.Fetcher by opening a synchronous download for the URL and handing the
 * status code and body stream to the callback.
 */
package com.netease.cloudmusic.module.webcache.task;

import com.netease.cloudmusic.module.load.utils.IoUtils;
import com.netease.cloudmusic.module.load.workers.DownloadWorker;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.request.DownloadCommonRequest;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源文件获取
 */

public class FileFetcher implements DownloadWorker.Fetcher {
    @Override
    public void fetch(String url, String range, Callback callback) throws IOException {
        DownloadCommonRequest call = null;
        InputStream is = null;
        try {
            call = CloudMusicHttpFactory.downloadSync(url);
            CloudMusicResponse resp = call.download();
            is = resp.body().byteStream();
            // The stream is closed and the call cancelled in finally right after this returns, so
            // the callback must read all the data before returning.
            callback.onResponse(resp.code(), is,0L);
        } catch (CloudMusicHttpException e) {
            e.printStackTrace();
            // HTTP-layer failures leave as unchecked exceptions rather than as IOException.
            throw new RuntimeException(e);
        } finally {
            if (call != null) {
                call.cancel();
            }
            IoUtils.closeQuietly(is);
        }
    }
}
