/*
 * Adapts an IMediaDataSource to the platform MediaDataSource on API 23 and later, delegating
 * reads, size and close to it.
 */
package com.netease.cloudmusic.media.player;

import android.annotation.TargetApi;
import android.media.MediaDataSource;

import java.io.IOException;

@TargetApi(23)
class MediaDataSourceImp extends MediaDataSource {
    public IMediaDataSource iMediaDataSource = null;
    MediaDataSourceImp(IMediaDataSource aSource){
        iMediaDataSource = aSource;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // With no wrapped source, readAt reports end of stream with -1, getSize reports an unknown
        // size with -1, and close does nothing.
        if(iMediaDataSource == null) {
            return -1;
        }
        return iMediaDataSource.readAt(position, buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        if(iMediaDataSource == null){
            return -1;
        }
        return iMediaDataSource.getSize();
    }

    @Override
    public void close() throws IOException {
        if(iMediaDataSource != null){
            iMediaDataSource.close();
        }
    }
}
