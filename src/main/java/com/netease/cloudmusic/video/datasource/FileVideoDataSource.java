/*
 * Reads a video from a local file path by random access, opening the file lazily on the first read
 * and closing it through close or finalization. The path serves as the cache key and the hash
 * code, and clone yields a fresh instance for the same path and bitrate with no open file.
 */
package com.netease.cloudmusic.video.datasource;

import com.netease.cloudmusic.media.player.IMediaDataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileVideoDataSource implements IDataSource, IMediaDataSource {
    private static final String TAG = "FileVideoDataSource";

    private RandomAccessFile mFp;
    private String mPath;
    private int mVideoBitrate;
    private boolean mClosed;

    private FileVideoDataSource() {
    }

    /**
     * Instances are created only through this factory, which sets the path and bitrate but does
     * not open the file.
     */
    public static FileVideoDataSource newInstance(
            String path,
            int videoBitrate) {
        FileVideoDataSource dataSource = new FileVideoDataSource();
        dataSource.mPath = path;
        dataSource.mVideoBitrate = videoBitrate;
        return dataSource;
    }

    @Override
    public IDataSource clone() {
        return newInstance(mPath, mVideoBitrate);
    }

    @Override
    public int getBitrate() {
        return mVideoBitrate;
    }

    @Override
    public String getSpecificKey() {
        return mPath;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        try {
            if (mFp == null) {
                mFp = new RandomAccessFile(mPath, "r");
            }
            if (position < 0 || position > mFp.length()) {
                return -1;
            }
            mFp.seek(position);
            // The read is clamped to the bytes left: a 1000-byte file at position 900 with size
            // 400 reads min(400, 100) = 100 bytes; at position 1000 it asks for 0 bytes.
            return mFp.read(buffer, offset, (int) Math.min(size, getSize() - position));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -2;
    }

    @Override
    public int hashCode() {
        return mPath.hashCode();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the file handle if the object is collected without an explicit close.
        close();
    }

    /**
     * A second call returns at once; mClosed is set only after the handle closes without an
     * exception.
     */
    @Override
    public void close() {
        if (mClosed) {
            return;
        }
        try {
            if (mFp != null) {
                mFp.close();
            }
            mClosed = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public long getSize() throws IOException {
        // Uses the open handle's length when available, otherwise asks the filesystem for the
        // path's length.
        if (mFp != null) {
            return mFp.length();
        } else {
            return new File(mPath).length();
        }
    }

    @Override
    public boolean isClosed() {
        return mClosed;
    }
}
