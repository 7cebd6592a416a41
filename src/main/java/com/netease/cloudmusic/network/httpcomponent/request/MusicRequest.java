/*
 * Fetches audio from a CDN URL as a raw InputStream, sending a Referer and an optional byte Range
 * and routing the call through a P2P CDN interceptor. play is a synchronous execute.
 */
package com.netease.cloudmusic.network.httpcomponent.request;

import android.text.TextUtils;

import com.netease.cloudmusic.network.convert.InputStreamConverter;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.interceptor.ThunderP2PCdnInterceptor;
import com.netease.cloudmusic.utils.UrlConst;

import java.io.IOException;

public class MusicRequest extends CDNRequest<MusicRequest> {

    public MusicRequest(String url,String range) {
        super(url);
        mConverter = InputStreamConverter.create();
        prepareHeaders(range);
        addInterceptor(new ThunderP2PCdnInterceptor());
    }

    private void prepareHeaders(String range) {
        headers("Referer", UrlConst.URL_PREFIX);
        // A null or empty range omits the header and requests the whole resource; a value such as
        // "bytes=1024-" resumes from that offset.
        if (!TextUtils.isEmpty(range)) {
            headers("Range", range);
        }
    }

    public CloudMusicResponse play() throws IOException, CloudMusicHttpException {
        return execute();
    }

    @Override
    public boolean isDownloadCDN() {
        return false;
    }
}
