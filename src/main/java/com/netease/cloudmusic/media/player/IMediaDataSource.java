package com.netease.cloudmusic.media.player;

import java.io.IOException;
import java.io.Serializable;

/**
 * A readable media source handed to the players (and to native code through
 * nativeSetMediaDataSourceAsync): random-access reads, total size, close, and the path it stands for.
 * Serializable, as PlayerMetaData carries it to the video service in a Parcel.
 */
public interface IMediaDataSource extends Serializable {
    /**
     * Reads up to size bytes at position into buffer at offset; returns the count read, or -1 at
     * the end.
     */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;

    String getPath();
}
