package com.netease.cloudmusic.video.datasource;

import java.io.IOException;

/**
 * A video source the player reads from (file, HTTP with cache, or plain): reads, size, state, a
 * fresh copy for reopening, and the bitrate and key its cache is filed under.
 */
public interface IDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;

    String getPath();

    boolean isClosed();

    IDataSource clone();

    int getBitrate();

    String getSpecificKey();
}
