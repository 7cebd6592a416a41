/*
 * Serves a media player's byte reads of one HTTP video from a local random-access cache file, and
 * fills that file on a background thread using HTTP range requests. doReadAt finds the total size
 * with a bytes=0-0 request and loads the saved-range record. It starts NetworkThread once, then
 * reads the cache directly or waits on mPlayerReadLock until the downloader has written enough.
 * NetworkThread walks the saved ranges from mTargetSeekPosition and fetches each gap through the
 * static getDataFromServer, parking on networkThreadStopLock at the download limit or when a pass
 * ends. A zero-size read acts as a seek, and close wakes both locks and releases the files.
 */
package com.netease.cloudmusic.video.datasource;

import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.media.player.IMediaDataSource;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.exception.SocketReadInterruptedException;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.video.manager.VideoCacheManager;
import com.netease.cloudmusic.video.meta.FilePart;
import com.netease.cloudmusic.video.network.IVideoNetworkRequest;
import com.netease.cloudmusic.video.network.IVideoNetworkRequestFactory;
import com.netease.cloudmusic.video.network.IVideoNetworkResponse;
import com.netease.cloudmusic.video.utils.VideoPlayConst;
import com.netease.cloudmusic.video.utils.VideoPlayUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.net.ProtocolException;
import java.net.SocketException;
import java.util.List;
import java.util.Locale;

/**
 * 播放HTTP的资源
 *
 */
@SuppressWarnings("JavaDoc")
public class HttpVideoDataSource implements IDataSource, IMediaDataSource {
    private static final String TAG = "HttpVideoDataSource";
    /**
     * Attempt budget for one getDataFromServer call; a short stream, or a first connection reset
     * after progress, gives back its count, so those retries do not use it up.
     */
    private static final int RETRY_MAX_TIMES = 4;
    private static final long serialVersionUID = 2539005247943575914L;
    /**
     * Shared by every instance and used without a null check by getSize and getDataFromServer, so
     * setVideoNetworkRequestFactory must run before the first read.
     */
    private static IVideoNetworkRequestFactory sVideoNetworkRequestFactory;
    /**
     * Stays 0 until getSize parses a 206 Content-Range; doReadAt treats 0 as "size unknown" and
     * skips its end-of-file test.
     */
    private long mVideoSize;  // 从url获取
    /**
     * Only read by getVideoSize, as the fallback while mVideoSize is still 0 or negative.
     */
    private long mVideoSizeFromApi;  // 从http api获取
    /**
     * Written on the player thread by seekPosition and read by NetworkThread at the start of each
     * pass, hence volatile.
     */
    private volatile long mTargetSeekPosition = 0; // 要seek的目标点
    private volatile boolean mClosed; // 当前Player是否已经close了
    /**
     * Separate write and read handles on the same file keep separate file pointers, so the
     * downloader's seeks never move the reader's position.
     */
    private RandomAccessFile mCacheWriteFile;

    /**
     * Loaded lazily in doReadAt; the player thread queries it while the network thread adds parts
     * to it, which is why run iterates a clone.
     */
    private FilePart mFilePart;
    /**
     * Created on the first read that finds the file incomplete and never replaced, even after the
     * thread ends.
     */
    private NetworkThread mNetworkReadThread;
    private String mUrl;
    /**
     * Together with mDataNeedDownloadPos this describes the waiting read as the range
     * [mDataNeedDownloadPos - size, mDataNeedDownloadPos); 0 means no reader is waiting.
     */
    private volatile long mPlayerWantToReadSize = 0; // read方法告诉network需要接口读取size的字节，以让read线程notify，防止多次notify无用
    private volatile long mDataNeedDownloadPos = 0; //read要读的结束的位置
    /**
     * Readers wait here; it is notified when enough data arrives, when a download pass fails, and
     * on close.
     */
    private final Object mPlayerReadLock = new Object();
    /**
     * The downloader waits here when a pass ends or the limit is reached; seeks, limit raises,
     * cache misses and close notify it.
     */
    private final Object networkThreadStopLock = new Object();
    private String mVideoType;
    private String mVideoId;
    private int mVideoBitrate;
    /**
     * Margin before the limit: once a read's end passes mCurrentDownloadLimit minus this value,
     * the limit moves forward.
     */
    private final long mDownloadThreshold;
    private RandomAccessFile mCacheReadFile;
    /**
     * The initial value is replaced in the constructor by the bitrate-based mDownloadLimit.
     */
    private long mCurrentDownloadLimit = 10485760L; // 下载上限，超过后暂停下载
    private final long mDownloadLimit;
    /**
     * Set only after a request returns 206, so seek and close can cancel the transfer in progress.
     */
    private IVideoNetworkRequest mPlayRequest;
    /**
     * True only when the temporary fallback file was opened; close then deletes that file.
     */
    private boolean mUsingInternalCache;

    private static boolean LOG_OPEN = false;

    //cache file 不可用时使用内部的临时 cache 文件
    private HttpVideoDataSource(String videoId, String url, long videoSize, String videoType, int bitrate) {
        mUrl = url;
        mVideoSizeFromApi = videoSize;
        mVideoType = videoType;
        mVideoBitrate = bitrate;
        mVideoId = videoId;
        // Both the limit and the threshold depend only on the bitrate.
        mDownloadLimit = VideoPlayUtils.getDownloadLimit(mVideoBitrate);
        mCurrentDownloadLimit = mDownloadLimit;
        mDownloadThreshold = VideoPlayUtils.getDownloadThreshold(mVideoBitrate);
        DebugLogUtils.logDebugOnly(TAG, "mDownloadThreshold: " + mDownloadThreshold + ", mDownloadLimit: " + mDownloadLimit);
        // Tries the persistent cache file first and falls back to a temporary one; if both fail, a
        // handle can stay null, and doReadAt rejects that with an IOException.
        try {
            String cacheFile = VideoCacheManager.getVideoCacheFileData(mVideoId, mVideoBitrate, mVideoType);
            mCacheWriteFile = new RandomAccessFile(cacheFile, "rw");
            mCacheReadFile = new RandomAccessFile(cacheFile, "r");
        } catch (IOException e) {
            DebugLogUtils.logDebugOnly(TAG, "cache file open failed" + e.toString());
            e.printStackTrace();
            try {
                String cacheFile = VideoCacheManager.getTmpCacheFile(mVideoId, mVideoBitrate, mVideoType);
                mCacheWriteFile = new RandomAccessFile(cacheFile, "rw");
                mCacheReadFile = new RandomAccessFile(cacheFile, "r");
                mUsingInternalCache = true;
                DebugLogUtils.logDebugOnly(TAG, "use tmp cache file: " + cacheFile);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static HttpVideoDataSource newInstance(String videoId, String path, long videoSize, String videoType, int videoBitrate) {
        return new HttpVideoDataSource(videoId, path, videoSize, videoType, videoBitrate);
    }

    /**
     * Built from id, url and type; the bitrate does not affect the hash.
     */
    public int hashCode() {
        return (mVideoId + mUrl + mVideoType).hashCode();
    }

    public static void setVideoNetworkRequestFactory(IVideoNetworkRequestFactory factory) {
        sVideoNetworkRequestFactory = factory;
        Log.d(TAG, "setVideoNetworkRequestFactory");
    }

    /**
     * Called for zero-size reads. It stores the new target, sets the next-loop flag so
     * checkDownloadLimit throws instead of waiting and run does not park, and wakes a parked
     * thread. Cancelling the request ends the transfer in progress, so a new pass can begin from
     * the target.
     */
    private void seekPosition(long targetPos) {
        // Nothing to fetch once every byte is saved; mFilePart is non-null here because doReadAt
        // loads it before taking the seek branch.
        if (mFilePart.checkAllDownload(mVideoSize)) {
            return;
        }
        mTargetSeekPosition = targetPos;
        synchronized (networkThreadStopLock) {
            if (mNetworkReadThread != null) {
                mNetworkReadThread.setIfNextLoop(true);
            }
            networkThreadStopLock.notify();
        }
        closeHttpRequest();
    }

    /**
     * 后台线程读取数据
     * */
    class NetworkThread extends Thread {

        /**
         * Snapshot of mTargetSeekPosition taken at the start of a pass; after the pass, comparing
         * the two shows whether a seek arrived meanwhile.
         */
        private long mCurrentRequestStartPos = 0;
        /**
         * Single 8 KB buffer reused by getDataFromServer for every chunk this thread reads.
         */
        byte[] mBytes = new byte[8192];
        /**
         * Set only by interrupt; run and the chunk loop in getDataFromServer check it to end the
         * thread.
         */
        private boolean mIfStop;

        public void setIfNextLoop(boolean mIfNextLoop) {
            this.mIfNextLoop = mIfNextLoop;
        }

        /**
         * Asks the current pass to give up instead of waiting; it is cleared at the start of every
         * pass.
         */
        private boolean mIfNextLoop;

        /**
         * The flags are set before the base interrupt, so code woken from wait sees them and exits
         * its loop.
         */
        @Override
        public void interrupt() {
            DebugLogUtils.logDebugOnly(TAG, ">>>NetworkThread interrupt");
            mIfStop = true;
            setIfNextLoop(true);
            super.interrupt();
        }

        /**
         * The first check runs without the lock to avoid locking per chunk; it is repeated under
         * mPlayerReadLock because readInner sets both fields under that lock. Example: a reader
         * wanting 4096 bytes at 1000 sets mDataNeedDownloadPos to 5096, so this tests
         * checkEnough(1000, 4096). Resetting the size to 0 stops later chunks from notifying
         * again; the three parameters are used only for logging.
         */
        public void notifyPlayerRead(long realStart, long currentReadByteCount, long realEnd) {
            if (mPlayerWantToReadSize > 0 && mFilePart.checkEnough(mDataNeedDownloadPos - mPlayerWantToReadSize, mPlayerWantToReadSize)) {
                synchronized (mPlayerReadLock) {
                    if (mFilePart.checkEnough(mDataNeedDownloadPos - mPlayerWantToReadSize, mPlayerWantToReadSize)) {
                        log(">>>>read enough, notify, downloadStartPos:" + realStart + ",mTargetSeekPosition:" + mTargetSeekPosition + ",downloadEndPos:" + realEnd + ",mDataNeedDownloadPos:" + mDataNeedDownloadPos);
                        mPlayerWantToReadSize = 0;
                        mPlayerReadLock.notify();
                    }
                }
            }
        }

        /**
         * Runs after every chunk with the new write offset. At or past the limit, it throws
         * InterruptedIOException if a new pass was requested; otherwise it parks until some
         * notify, then returns so the transfer continues.
         */
        public void checkDownloadLimit(long end) throws InterruptedIOException {
            if (end >= mCurrentDownloadLimit) {
                DebugLogUtils.logDebugOnly(TAG, "checkDownloadLimit, curFilePos: " + end + ", mCurrentDownloadLimit: " + mCurrentDownloadLimit);
                synchronized (networkThreadStopLock) {
                    if (mNetworkReadThread.mIfNextLoop) {
                        throw new InterruptedIOException("request need go next");
                    } else {
                        try {
                            networkThreadStopLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Delegates to the static method, passing the outer instance and this thread for its
         * buffer, flags and notifications.
         */
        private void getDataFromServer(String videoType, String url, FilePart filePart, long start, long end, //need to read
                                       String videoId, int bitrate, long videoSize,
                                       RandomAccessFile saveFile) throws InterruptedException, IOException, CloudMusicHttpException {
            HttpVideoDataSource.getDataFromServer(videoType, url, filePart, start, end, videoId, bitrate, videoSize, saveFile, HttpVideoDataSource.this, this);
        }

        @Override
        public void run() {
            Thread.currentThread().setName("HttpVideoDataSource NetworkThread");
            DebugLogUtils.logDebugOnly(TAG, "NetworkThread start, mTargetSeekPosition: " + mTargetSeekPosition);
            while (!mIfStop) {
                DebugLogUtils.logDebugOnly(TAG, "NetworkThread new while, mTargetSeekPosition: " + mTargetSeekPosition);
                try {
                    // Cleared here so a flag raised by an earlier seek does not end this new pass
                    // at once.
                    mIfNextLoop = false; //停止下载以后的状态需要设置
                    long needDownloadFrom = 0;
                    mCurrentRequestStartPos = mTargetSeekPosition; //本次请求的准备起点
                    log(">>>>filepart, size: " + mFilePart.getSize() + "， " + mFilePart.toString());

                    boolean isFindPos = false;
                    FilePart saveFilePart = mFilePart.clone(); // 遍历副本，防止下载时修改mFilePart引起ConcurrentModificationException

                    // The walk treats each pair as a saved [first, second) range in ascending
                    // order and downloads only the gaps. Example, parts [0,100) and [300,400),
                    // size 1000, seek 50: the first part sets needDownloadFrom to 100, the second
                    // fetches 100..300 and moves it to 400, and the tail fetches 400..1000. With
                    // seek 200, the second part fetches 200..300 before the tail.
                    List<Pair<Long, Long>> saveParts = saveFilePart.getParts();
                    if (saveParts.size() > 0) {
                        for (Pair<Long, Long> altreadySavePos : saveParts) {
                            // A stop request is honoured between gaps as well; the finally block
                            // still sends its broadcast on this return.
                            if (mIfStop) {
                                log(">>>run instop");
                                return;
                            }
                            long currentdownLoadedStart = altreadySavePos.first;
                            long currentdownLoadedEnd = altreadySavePos.second;
                            if (!isFindPos) {
                                log("getDataFromServer state 1");
                                if (mCurrentRequestStartPos < currentdownLoadedEnd) {
                                    needDownloadFrom = currentdownLoadedEnd;//本次请求的准备起点自增长
                                    isFindPos = true;
                                }
                                if (mCurrentRequestStartPos < currentdownLoadedStart) {//本次请求的结束起点
                                    log("getDataFromServer state 2");
                                    getDataFromServer(
                                            mVideoType, mUrl, mFilePart,
                                            mCurrentRequestStartPos,
                                            currentdownLoadedStart,
                                            mVideoId, mVideoBitrate, mVideoSize,
                                            mCacheWriteFile
                                    );
                                }
                            } else {
                                log("getDataFromServer state 3");
                                if (needDownloadFrom < currentdownLoadedStart) {
                                    log("getDataFromServer state 4");
                                    getDataFromServer(
                                            mVideoType,
                                            mUrl, mFilePart,
                                            needDownloadFrom,
                                            currentdownLoadedStart,
                                            mVideoId,
                                            mVideoBitrate,
                                            mVideoSize,
                                            mCacheWriteFile
                                    );
                                    needDownloadFrom = currentdownLoadedEnd;
                                }
                            }
                        }

                        //到最后一个点了
                        if (needDownloadFrom != mVideoSize && mCurrentRequestStartPos != mVideoSize) {
                            log("getDataFromServer state 5, lastPos: " + needDownloadFrom);
                            getDataFromServer(
                                    mVideoType,
                                    mUrl, mFilePart,
                                    isFindPos ? needDownloadFrom : mCurrentRequestStartPos,
                                    mVideoSize,
                                    mVideoId,
                                    mVideoBitrate,
                                    mVideoSize,
                                    mCacheWriteFile
                            );
                        }
                    } else {
                        // No saved ranges yet, so a single request covers the target to the end of
                        // the file.
                        log("getDataFromServer state 6");
                        if (mCurrentRequestStartPos != mVideoSize) {
                            getDataFromServer(
                                    mVideoType,
                                    mUrl, mFilePart,
                                    mCurrentRequestStartPos,
                                    mVideoSize,
                                    mVideoId,
                                    mVideoBitrate,
                                    mVideoSize,
                                    mCacheWriteFile
                            );
                        }
                    }
                } catch (InterruptedException e) {
                    log(">>>InterruptedException:");
                    break;
                } catch (IOException | CloudMusicHttpException e) {
                    e.printStackTrace();
                    synchronized (mPlayerReadLock) {
                        mPlayerReadLock.notify();
                    }
                } finally {
                    log(">>>networkthread run finally");
                    Intent intent = new Intent("com.netease.cloudmusic.action.ADD_VIDEO_CACHE");
                    Object[] params = new Object[3];
                    params[0] = mVideoId;
                    params[1] = mVideoBitrate;
                    params[2] = mVideoType;
                    intent.putExtra(VideoPlayConst.ADD_CACHE_PARAM, params);
                    ApplicationWrapper.getInstance().sendBroadcast(intent);
                }

                // The thread parks only when no seek changed the target and no new pass was
                // requested; otherwise it loops at once. mIfStop is checked before and after the
                // wait so close ends the thread. A completed pass parks here until a seek, limit
                // raise or cache miss wakes it, and the next pass walks the ranges again from the
                // target.
                synchronized (networkThreadStopLock) {
                    log(">>>mTargetSeekPosition: " + mTargetSeekPosition + ", mCurrentRequestStartPos: " + mCurrentRequestStartPos + ", mIfNextLoop: " + mIfNextLoop);
                    if (mTargetSeekPosition == mCurrentRequestStartPos && !mIfNextLoop) {
                        try {
                            log(">>>networkThreadStopLock wait:" + mCurrentRequestStartPos);
                            if (mIfStop) {
                                return;
                            }
                            networkThreadStopLock.wait();
                            if (mIfStop) {
                                return;
                            }
                            log(">>>networkThreadStopLock resume:" + mCurrentRequestStartPos);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the byte count, 0 for a seek, -1 at end of file, and -2 for any IOException,
     * including a closed source or missing cache handles.
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        try {
            return doReadAt(position, buffer, offset, size);
        } catch (IOException e) {
            e.printStackTrace();
            return -2;
        }
    }

    private int doReadAt(long position, byte[] buffer, int offset, int requestSize) throws IOException {
        if (position < 0 || requestSize < 0) {
            throw new IOException("arg error:" + position + "," + mVideoSize + "," + requestSize);
        }
        // The end-of-file test works only once the size is known; while mVideoSize is 0 every
        // position passes.
        if (mVideoSize > 0 && position >= mVideoSize) {
            return -1;
        }


        if (mClosed) {
            throw new IOException("datasource already close");
        }

        if (mCacheWriteFile == null || mCacheReadFile == null) {
            throw new IOException("cache file null");
        }

        // 还没有拿到videoSize时先从网络获取
        if (mVideoSize == 0) {
            log("mVideoSize: " + mVideoSize + ", call getSize");
            getSize(); // 可能网络获取不到
        }

        // Takes the first element of the pair that VideoCacheManager returns, the saved-range
        // record for this id, bitrate and type.
        if (mFilePart == null) {
            mFilePart = VideoCacheManager.getFilePart(mVideoId, mVideoBitrate, mVideoType).first;
            DebugLogUtils.logDebugOnly(TAG, ">>>>>>>>cache file:" + VideoCacheManager.getVideoCacheFileData(mVideoId,mVideoBitrate, mVideoType));
        }

        // A zero-byte request is the seek signal; it only moves the download target and returns 0
        // without reading.
        if (requestSize == 0) {
            log(">>>>>>>>seek: readAt param size == 0, seek position: " + position);
            seekPosition(position);
            return 0;
        }

        log("readAt come, position: " + position + ", size: " + requestSize + ", end: " + (requestSize + position) + ", videoSize: " + mVideoSize + ", FilePart:" + mFilePart);

        // The downloader is started once, on the first read that finds the file incomplete; fully
        // cached videos are read without any network thread.
        boolean isAllDownload = mFilePart.checkAllDownload(mVideoSize);
        if (!isAllDownload) {
            if (mNetworkReadThread == null) {
                mNetworkReadThread = new NetworkThread();
                mNetworkReadThread.start();
            }
        }

        int result = readInner(isAllDownload, position, buffer, offset, requestSize);
        log("do read:" + result);
        return result;

    }


    /**
     * readSize is the smallest of the free buffer space, the request and the bytes left in the
     * video. Example: buffer 8192, offset 0, request 4096, size 10000, position 8000 gives 2000.
     */
    private int readInner(boolean isAllDownload, long position, byte[] buffer, int offset, int requestSize) throws IOException {
        long readSize = Math.min(Math.min(buffer.length - offset, requestSize), mVideoSize - position);
        if (readSize <= 0) {
            throw new IOException("actualReadSize <= 0:" + readSize);
        }

        if (isAllDownload) {
            log("FileAllDownload, position: " + position + ", actualReadSize: " + readSize);
            // Sequential reads leave the pointer at position already, so the seek is skipped.
            if (mCacheReadFile.getFilePointer() != position) {
                mCacheReadFile.seek(position);
            }
            int size;
            // On this path the size is clamped to the end of the file, then to readSize.
            if (requestSize + position > mVideoSize) {
                size = (int) (mVideoSize - position);
            } else {
                size = requestSize;
            }
            int count = mCacheReadFile.read(buffer, offset, (int) Math.min(size, readSize));
            // Bytes are stored encoded by encodeMusicCache in getDataFromServer, so each read
            // decodes count bytes in place.
            NeteaseMusicUtils.decodeMusicCache(buffer, offset, count);
            return count;
        }

        // download limit
        if (position + requestSize > mCurrentDownloadLimit - mDownloadThreshold) {
            mCurrentDownloadLimit = position + mDownloadLimit;
            log("add download limit to " + mCurrentDownloadLimit);
            synchronized (networkThreadStopLock) {
                networkThreadStopLock.notify();
            }
        }

        long start = position;
        // On a hit exactly readSize bytes come straight from the read handle.
        if (mFilePart.checkEnough(start, readSize)) {
            log("readInner, cache enough: " + start + "," + mFilePart);
            return getDataFromFile(buffer, offset, start, start + readSize, mCacheReadFile);
        } else {
            log("readInner, cache not enough: " + start + "," + mFilePart);
            // The downloader is woken first in case it is parked. A new pass starts from
            // mTargetSeekPosition, not from this read's position; only a seek changes that.
            synchronized (networkThreadStopLock) {
                networkThreadStopLock.notify();
            }
            // Both fields are set and the range checked again under the lock, so a chunk saved
            // between the first check and here cannot be missed. notifyPlayerRead tests the same
            // condition under the same lock. After close the wait is skipped.
            synchronized (mPlayerReadLock) {
                mPlayerWantToReadSize = readSize;
                log("readInner ready to wait download, mPlayerWantToReadSize: " + mPlayerWantToReadSize + ", startPos:" + start);
                mDataNeedDownloadPos = start + readSize;
                if (!mFilePart.checkEnough(start, readSize)) {
                    try {
                        if (!mClosed) {
                            log("readInner wait download, mPlayerWantToReadSize: " + mPlayerWantToReadSize + ", startPos:" + start);
                            mPlayerReadLock.wait();
                        } else {
                            log("readInner wait download but closed, mPlayerWantToReadSize: " + mPlayerWantToReadSize + ", startPos:" + start);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }
            }
            // Reads up to mDataNeedDownloadPos; if the reader was woken by a failed pass or close
            // before the data arrived, the length checks in getDataFromFile throw.
            return getDataFromFile(buffer, offset, start, mDataNeedDownloadPos, mCacheReadFile);
        }
    }

    /**
     * end is exclusive, and the method reads end - start bytes at start. It fails if the file is
     * shorter than start or end, judged by file length alone.
     */
    private int getDataFromFile(byte[] buffer, int offset, long start, long end, RandomAccessFile rf) throws IOException {
        long len = rf.length();
        log("getDataFromFile, start: " + start + ", end: " + end + ", offset: " + offset + ", raf.len: " + len);
        if (len < start) {
            throw new IOException("len < start:" + len + "," + start);
        }
        if (len < end) {
            throw new IOException("len < end:" + len + "," + end);
        }
        rf.seek(start);
        int count = rf.read(buffer, offset, (int) (end - start));
        NeteaseMusicUtils.decodeMusicCache(buffer, offset, count);
        return count;
    }

    /**
     * mPlayRequest stays null until the first 206, and then nothing is cancelled.
     */
    private void closeHttpRequest() {
        DebugLogUtils.logDebugOnly(TAG, ">>>>>closeHttpRequest");
        if (mPlayRequest != null) {
            mPlayRequest.cancel();
        }

    }

    /**
     * Releases the thread and files if the owner never closed; the mClosed check makes a second
     * close do nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    /**
     * mClosed is set first so readInner skips its wait. Cancelling the request, interrupting the
     * thread and notifying both locks release every blocked thread before the file handles are
     * closed.
     */
    @Override
    public void close() {
        if (mClosed) {
            return;
        }
        DebugLogUtils.logDebugOnly(TAG, ">>>>>IJKMediaPlayer call close");
        mClosed = true;
        closeHttpRequest();
        if (mNetworkReadThread != null && mNetworkReadThread.isAlive()) {
            mNetworkReadThread.interrupt();
        }
        synchronized (mPlayerReadLock) {
            mPlayerReadLock.notify();
        }

        synchronized (networkThreadStopLock) {
            networkThreadStopLock.notify();
        }

        if (mCacheReadFile != null) {
            IoUtils.closeSilently(mCacheReadFile);
        }
        if (mCacheWriteFile != null) {
            IoUtils.closeSilently(mCacheWriteFile);
        }

        // Only the temporary fallback file is deleted; the persistent cache file is kept.
        if (mUsingInternalCache) {
            File cacheFile = new File(VideoCacheManager.getTmpCacheFile(mVideoId, mVideoBitrate, mVideoType));
            cacheFile.delete();
        }
    }

    @Override
    public String getPath() {
        return mUrl;
    }

    /**
     * Asks for the single byte bytes=0-0 and takes the total from the Content-Range header after
     * the last slash, e.g. "bytes 0-0/52428800" gives 52428800. Any other status or a failure
     * returns -1 and leaves mVideoSize at 0, so later calls retry.
     */
    @Override
    public long getSize() {
        DebugLogUtils.logDebugOnly(TAG, ">>>>mUrl: " + mUrl);
        if (mVideoSize > 0) {
            DebugLogUtils.logDebugOnly(TAG, ">>>>>getSize: " + mVideoSize);
            return mVideoSize;
        }
        IVideoNetworkRequest playVideoRequest = sVideoNetworkRequestFactory.create().newRequest(mUrl, "bytes=0-0");
        IVideoNetworkResponse response = null;
        try {
            response = playVideoRequest.getResponse(mVideoType, mVideoId, mVideoBitrate);
            if (response.code() == 206) {
                String contentRange = response.getContentRange();
                mVideoSize = Long.parseLong(contentRange.substring(contentRange.lastIndexOf("/") + 1));
                DebugLogUtils.logDebugOnly(TAG, "get data size: " + mVideoSize);
            }
        } catch (CloudMusicHttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
            // The probe request is cancelled in every case, after its response is closed.
            playVideoRequest.cancel();
        }
        if (mVideoSize <= 0) {
            log("get data size fail");
            return -1;
        }
        log("get data size success: " + mVideoSize);
        return mVideoSize;
    }

    @Override
    public boolean isClosed() {
        return mClosed;
    }

    /**
     * The copy opens its own cache handles; the known size goes in as its API size, so the copy
     * still resolves mVideoSize with its own getSize call.
     */
    @Override
    public IDataSource clone() {
        return HttpVideoDataSource.newInstance(mVideoId, mUrl, mVideoSize, mVideoType, mVideoBitrate);
    }

    @Override
    public int getBitrate() {
        return mVideoBitrate;
    }

    @Override
    public String getSpecificKey() {
        return mVideoId;
    }

    public String getVideoType() {
        return mVideoType;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public long getVideoSize() {
        return mVideoSize <= 0 ? mVideoSizeFromApi : mVideoSize;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * end arrives exclusive and becomes inclusive for the Range header; -1 means open-ended. Each
     * attempt builds its header from startOffset, so a retry resumes after the bytes already
     * saved. Example: start 100, end 300 gives "bytes=100-299" and expectCount 200.
     */
    public static void getDataFromServer(String videoType, String url, FilePart needSaveFile, //save after download
                                         long start, long end, //need to read
                                         String videoId, int bitrate, long videoSize, RandomAccessFile saveFile, //params for save cache
                                         HttpVideoDataSource dataSource, NetworkThread networkReadThread) throws InterruptedException, IOException, CloudMusicHttpException {
        IVideoNetworkRequest playVideoRequest = null;
        IVideoNetworkResponse response = null;
        if (end != -1) {
            end--;
        }
        log(">>>>>>>>>>>>>>>>>>getDataFromServer:" + start + "," + end);

        boolean rangeEmpty;
        int readByteCount = 0;
        int times = 0;
        long startOffset = start;
        int currentReadByteCount;

        boolean rejectConnResetRetry = true;
        do {
            // Stops when the attempts run out or when startOffset has passed the last requested
            // byte; either way it returns without an exception.
            if (times >= RETRY_MAX_TIMES || (startOffset == end + 1 && end != -1)) {
                break;
            }
            times++;
            response = null;
            currentReadByteCount = 0;
            // Locale.US keeps the digits in the header ASCII whatever the device locale.
            String realVideoRange = String.format(Locale.US, "bytes=%d-%s", startOffset, end == -1 ? "" : end);
            playVideoRequest = sVideoNetworkRequestFactory.create().newRequest(url, realVideoRange);
            try {
                long beginTime = 0;
                try {
                    log("getDataFromServer, start request server:" + url + "," + startOffset + "," + end + "," + videoId + "," + bitrate);
                    beginTime = System.currentTimeMillis();
                    response = playVideoRequest.getResponse(videoType, videoId, bitrate);
                    // Any status other than 206 Partial Content goes to the IOException retry
                    // path.
                    if (response.code() != 206) {
                        throw new IOException("code error:" + response.code());
                    }
                    double httpResponseTime = (System.currentTimeMillis() - beginTime) / 1000.0;
                    // dataSource may be null, and then no one can cancel this request through
                    // closeHttpRequest.
                    if (dataSource != null) {
                        dataSource.mPlayRequest = playVideoRequest;
                    }
                    log("http responseTime: " + httpResponseTime);

                    long expectCount = end - startOffset + 1;
                    log(">>>getDataFromServer, start request server:" + url + " , start: " + startOffset + ",end: " + end + ", bitrate: " + bitrate + ", range: " + realVideoRange + "," + response.getContentRange() + "," + response.getContentLength());

                    InputStream inputStream = response.byteStream();
                    // Bytes are written at their own offset in the video, so gaps can be filled in
                    // any order.
                    saveFile.seek(startOffset);
                    currentReadByteCount = 0;//相对于需要请求的起始位置，一共读了多少个byte
                    byte[] bytes = networkReadThread.mBytes;
                    int count;//一次循环读了多少个byte
                    while (true) {
                        // Checked before each read, so a stop takes effect within one chunk.
                        if (networkReadThread.mIfStop) {
                            throw new InterruptedException();
                        }

                        count = inputStream.read(bytes);
                        // Any successful read re-arms the single free retry for a connection
                        // reset.
                        rejectConnResetRetry = true;
                        if (count == -1 && expectCount != readByteCount) {//返回-1，但是整体读取量没有预期那么多，这种情况也认为是链接断开，需要重试
                            throw new SocketReadInterruptedException("expect:" + expectCount + ", but read:" + readByteCount);
                        } else if (count == -1) {//返回-1，整体读取量和预期一样，真正的读取结束
                            break;
                        }
                        // Each chunk is written before its range is added to the record, so the
                        // record never lists bytes that are not yet in the file; the record is
                        // persisted per chunk.
                        saveFile.write(NeteaseMusicUtils.encodeMusicCache(bytes, count), 0, count);//走到这里，肯定需要存起来
                        needSaveFile.addPart(startOffset, startOffset + count);
                        VideoCacheManager.saveFilePart(videoId, bitrate, videoType, needSaveFile, true, videoSize);
                        startOffset += count;
                        readByteCount += count;//这个其实相当于是 startOffset - start
                        currentReadByteCount += count;
                        // Wakes a waiting reader once its range is complete; the next check may
                        // park this thread at the limit or throw to end the pass.
                        networkReadThread.notifyPlayerRead(start, currentReadByteCount, start + currentReadByteCount);
                        networkReadThread.checkDownloadLimit(startOffset);
                    }
                    log(">>>read complete, expectCount: " + expectCount + ", readByteCount: " + readByteCount + ", rangeValue:" + realVideoRange + "," + "startPos:" + start + ",currentReadByteCount:" + currentReadByteCount + ",mPlayerWantToReadSize:" + (dataSource != null ? dataSource.mPlayerWantToReadSize : -1L));
                    //读取结束，读量相同，循环最后认为是本次请求的最后一个byte
                    networkReadThread.notifyPlayerRead(start, currentReadByteCount, start + currentReadByteCount);
                    return;

                } catch (SocketReadInterruptedException e) {
                    log(">>>SocketReadInterruptedException  in getDatafroserver:" + e);
                    rangeEmpty = true;
                    times--;
                } catch (IOException e) {
                    if (((e instanceof ProtocolException && "unexpected end of stream".equals(e.getMessage()))
                            || (e instanceof SocketException && e.getMessage() != null && e.getMessage().contains("Connection reset")))
                            && rejectConnResetRetry) {
                        rangeEmpty = true;
                        rejectConnResetRetry = false;
                        times--;
                    } else if (playVideoRequest.isInterrupted(e)) {
                        return;
                    } else {
                        if (times == RETRY_MAX_TIMES) {
                            StringBuilder error = new StringBuilder(">>>server return fail:");
                            if (response != null) {
                                error.append(response.toString()).append(",").append(response.headerToString()).append(",");
                            }
                            error.append(videoSize).append(",").append(videoId).append(",0,Range:").append(realVideoRange).append(",").append(e.toString());
                            logDownloadFail("VideoPlayFail", url, -1, error.toString());
                            throw e;
                        } else {
                           rangeEmpty = true;
                        }
                    }
                }

            } finally {
                if (response != null) {
                    response.close();
                }
                playVideoRequest.cancel();
                log(">>>finally in getDatafroserver");
                VideoCacheManager.saveFilePart(videoId, bitrate, videoType, needSaveFile, false, videoSize);
            }
        } while (rangeEmpty);
    }

    /**
     * Maps the flag to the type "PlayFail" or "DownloadFailed".
     */
    public static void logDownloadFail(boolean isPlay, String url, int code, String error) {
        logDownloadFail(isPlay ? "PlayFail" : "DownloadFailed", url, code, error);
    }

    /**
     * The inner message object is stored as a JSON string and always carries Integer.MIN_VALUE as
     * ErrorCode; the event is sent through IStatistic under "error".
     */
    public static void logDownloadFail(String type, String url, int code, String error) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("code", code);
        JSONObject message = new JSONObject();
        message.put("NetworkStatus", NeteaseMusicUtils.getNetworkInfoStr());
        message.put("ErrorCode", Integer.MIN_VALUE);
        message.put("Error", error);
        message.put("URL", url);
        jsonObject.put("message", message.toString());
        ServiceFacade.get(IStatistic.class).logJSON("error", jsonObject);
    }

    /**
     * Messages are dropped unless LOG_OPEN is true, and it starts false.
     */
    public static void log(String txt) {
        if (LOG_OPEN)
            DebugLogUtils.logDebugOnly(TAG, txt);
    }
}
