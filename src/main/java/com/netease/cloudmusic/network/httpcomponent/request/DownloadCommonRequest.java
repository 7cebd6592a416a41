/*
 * Downloads a CDN URL, resuming from the length of an existing temp file through a Range header
 * and always sending a Referer header. The entity constructor keeps a DownloadEntity and callback.
 * downloadFileAsync uses the entity's own converter, while downloadFileSync builds a
 * DownloadConverter from the entity; both link converter and callback to each other before the
 * request runs. The URL constructor takes the offset directly and leaves entity and callback null,
 * and download() uses neither.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.network.callback.DownloadCallback;
import com.netease.cloudmusic.network.convert.DownloadConverter;
import com.netease.cloudmusic.network.convert.InputStreamConverter;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.model.DownloadEntity;
import com.netease.cloudmusic.network.model.DownloadResult;
import com.netease.cloudmusic.utils.UrlConst;

import java.io.File;
import java.io.IOException;

/**
 * 通用下载请求
 */
public class DownloadCommonRequest extends CDNRequest<DownloadCommonRequest> {

    private final DownloadCallback mDownloadCallback;
    private final DownloadEntity mDownloadFileEntity;

    public DownloadCommonRequest(DownloadEntity downloadFileEntity,DownloadCallback callback) {
        super(downloadFileEntity.url);
        this.mDownloadFileEntity = downloadFileEntity;
        if (mDownloadFileEntity == null) {
            throw new RuntimeException("no url download what???");
        }
        mDownloadCallback = callback;
        File tempFile = mDownloadFileEntity.tempfile;
        // -1 means no Range header. A temp file of 1024 bytes gives "bytes=1024-", and an existing
        // empty one gives "bytes=0-".
        long rangePos = -1;
        if (tempFile != null) {
            rangePos = tempFile.length();
        }
        prepareHeaders(rangePos);
    }

    public DownloadCommonRequest(String url, long rangePos) {
        super(url);
        mDownloadFileEntity = null;
        mDownloadCallback = null;
        prepareHeaders(rangePos);
    }

    private void prepareHeaders(long rangePos) {
        headers("Referer", UrlConst.URL_PREFIX);
        if (rangePos >= 0) {
            headers("Range", "bytes=" + rangePos + "-");
        }
    }

    public void downloadFileAsync() {
        // When a callback is present, the entity's converter is cast to DownloadConverter, so the
        // entity must supply that type in that case.
        mConverter = mDownloadFileEntity.getConverter();
        if (mDownloadCallback != null) {
            DownloadConverter converter = (DownloadConverter) mConverter;
            converter.setCallback(mDownloadCallback);
            mDownloadCallback.setConvert(converter);
        }
        executeAsyncCall(mDownloadCallback);
    }

    @Deprecated
    public CloudMusicResponse download() throws IOException, CloudMusicHttpException {
        mConverter = InputStreamConverter.create();
        return execute();
    }

    public DownloadResult downloadFileSync() throws IOException, CloudMusicHttpException {
        mConverter = new DownloadConverter(mDownloadFileEntity);
        if (mDownloadCallback != null) {
            DownloadConverter converter = (DownloadConverter) mConverter;
            converter.setCallback(mDownloadCallback);
            mDownloadCallback.setConvert(converter);
        }
        CloudMusicResponse resp = execute();
        // The DownloadResult comes from running the converter on the raw OkHttp response held by
        // the wrapped one.
        return ((DownloadConverter) mConverter).convert(this, resp.raw());
    }

    @Override
    public boolean isDownloadCDN() {
        return true;
    }
}
