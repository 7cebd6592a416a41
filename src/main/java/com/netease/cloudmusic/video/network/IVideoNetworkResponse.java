package com.netease.cloudmusic.video.network;

import java.io.IOException;
import java.io.InputStream;

/**
 * One ranged response of a video download: status, Content-Range, length and the body stream.
 */
public interface IVideoNetworkResponse {
    int code();

    String getContentRange();

    long getContentLength();

    InputStream byteStream() throws IOException;

    void close();

    String headerToString();
}
