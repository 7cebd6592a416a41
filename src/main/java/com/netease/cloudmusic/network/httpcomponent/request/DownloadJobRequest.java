/*
 * Fetches a CDN URL as an input stream, optionally from a byte offset, with a Referer header and
 * ThunderP2PCdnInterceptor on its client. Adding the interceptor marks the request for rebuild, so
 * every call runs on its own client derived from the shared one. Both isDownloadCDN and
 * isRetryedRefreshUrl return true.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import com.netease.cloudmusic.network.convert.InputStreamConverter;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.interceptor.ThunderP2PCdnInterceptor;
import com.netease.cloudmusic.utils.UrlConst;

import java.io.IOException;

public class DownloadJobRequest extends CDNRequest<DownloadJobRequest> {

    public DownloadJobRequest(String url, long rangePos) {
        super(url);
        prepareHeaders(rangePos);
        addInterceptor(new ThunderP2PCdnInterceptor());
    }

    private void prepareHeaders(long rangePos) {
        headers("Referer", UrlConst.URL_PREFIX);
        // A negative rangePos sends no Range header; for example, 2048 gives "bytes=2048-".
        if (rangePos >= 0) {
            headers("Range", "bytes=" + rangePos + "-");
        }
    }

    public CloudMusicResponse download() throws IOException, CloudMusicHttpException {
        mConverter = InputStreamConverter.create();
        return execute();
    }

    @Override
    public boolean isDownloadCDN() {
        return true;
    }

    @Override
    public boolean isRetryedRefreshUrl() {
        return true;
    }
}
