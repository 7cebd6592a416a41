/*
 * Writes BI log lines to files and hands the finished files to the callback for upload. The
 * Builder collects settings, and the constructor fills defaults and queues an upload of leftovers
 * for the closing tokens. log and forceUpload queue tasks on the single-thread executor, so
 * writes, flushes and uploads never overlap and mFirstLineTime needs no locking. close queues a
 * last flush and upload, then stops the executor.
 */
package com.netease.cloudmusic.core.statistic;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The file logger behind the BI statistics. Each log line is appended to the group's cache file;
 * when the cache file reaches the cache size, or the flush timeout has passed since its first
 * line, it is moved to the token's flush folder and every flushed file of the token (and of the
 * closing tokens) is handed to the callback's upload; the files it accepts are deleted, the
 * others stay for the next upload. All work runs on one background thread.
 */
class BILoggerEngine implements LoggerEngine {
    private final String mCacheDir;
    private final String mFlushDir;
    private final String mToken;
    private final String mGroup;
    private final long mCacheSize;
    private final long mFlushTimeoutMs;
    private final Map<String, Object> mExtra;
    private final List<String> mClosingTokens;
    private final Logger.Callback mCallback;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * -1 while the cache file holds no line since the last flush; read and written only on the
     * executor thread.
     */
    private long mFirstLineTime = -1;

    private BILoggerEngine(Builder builder) {
        mCacheDir = builder.cacheDir;
        mFlushDir = builder.flushDir;
        mToken = builder.token == null ? "" : builder.token;
        mGroup = builder.group == null || builder.group.isEmpty() ? "default" : builder.group;
        // A size of zero or less falls back to 64 * 1024 = 65536 bytes; a timeout of zero or less
        // turns off the time trigger, leaving only the size trigger and forceUpload.
        mCacheSize = builder.cacheSize > 0 ? builder.cacheSize : 64 * 1024;
        mFlushTimeoutMs = builder.flushTimeoutMs;
        mExtra = builder.extra;
        mClosingTokens = builder.closingTokens == null ? Collections.<String>emptyList() : builder.closingTokens;
        mCallback = builder.callback;
        // Queued first, so the closing tokens' leftovers are offered before any new line is
        // written; only files already in their flush folders are sent, and their cache files are
        // not flushed.
        if (!mClosingTokens.isEmpty()) {
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (String token : mClosingTokens) {
                        upload(token);
                    }
                }
            });
        }
    }

    @Override
    public void log(final String logText) {
        submit(new Runnable() {
            @Override
            public void run() {
                File cache = cacheFile();
                // Opened in append mode for each line, one UTF-8 line per call; text that contains
                // a newline spans several lines.
                try (OutputStream out = new FileOutputStream(cache, true)) {
                    out.write(logText.getBytes(StandardCharsets.UTF_8));
                    out.write('\n');
                } catch (IOException e) {
                    if (mCallback != null) {
                        mCallback.onError(1, "write log failed: " + e);
                    }
                    return;
                }
                long now = SystemClock.elapsedRealtime();
                if (mFirstLineTime < 0) {
                    mFirstLineTime = now;
                }
                // Checked only when a line arrives: with 65536 bytes and 60000 ms, a line that
                // brings the file to 70000 bytes flushes at once, and a line written 61 s after
                // the first flushes by time, but lines followed by silence wait for the next log
                // or forceUpload.
                if (cache.length() >= mCacheSize || (mFlushTimeoutMs > 0 && now - mFirstLineTime >= mFlushTimeoutMs)) {
                    flush();
                    upload(mToken);
                }
            }
        });
    }

    @Override
    public void forceUpload() {
        submit(new Runnable() {
            @Override
            public void run() {
                flush();
                upload(mToken);
            }
        });
    }

    @Override
    public void close() {
        // The final flush is queued before shutdown, which still runs queued tasks; the wait lasts
        // at most 5 seconds, after which close returns even if an upload is still running.
        forceUpload();
        mExecutor.shutdown();
        try {
            mExecutor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void submit(Runnable task) {
        // After close, new lines and uploads are dropped without error.
        if (!mExecutor.isShutdown()) {
            mExecutor.execute(task);
        }
    }

    private File cacheFile() {
        File dir = new File(mCacheDir);
        dir.mkdirs();
        // One cache file per group and token, e.g. default_.log for the default group with no
        // token.
        return new File(dir, mGroup + "_" + mToken + ".log");
    }

    private void flush() {
        File cache = cacheFile();
        // Reset even when there is nothing to move, so the next line restarts the timer.
        mFirstLineTime = -1;
        if (!cache.isFile() || cache.length() == 0) {
            return;
        }
        File dir = new File(BILoggerSettings.getExtraFlushDir(mFlushDir, mToken));
        dir.mkdirs();
        File flushed = new File(dir, mGroup + "_" + System.currentTimeMillis() + ".log");
        // If the move fails, the cache file stays and keeps collecting lines.
        if (!cache.renameTo(flushed) && mCallback != null) {
            mCallback.onError(2, "flush log failed: " + cache);
        }
    }

    private void upload(String token) {
        if (mCallback == null) {
            return;
        }
        File[] files = new File(BILoggerSettings.getExtraFlushDir(mFlushDir, token)).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // Sorted by path; one group's files differ only in the millisecond stamp, so older flushes
        // come first.
        Arrays.sort(files);
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        // Called synchronously on the executor thread, so a slow upload delays every later log
        // line; a null result keeps every file.
        LogUploadResult result = mCallback.onUpload(token, paths, mExtra);
        if (result == null) {
            return;
        }
        for (Map.Entry<String, Boolean> entry : result.getFileResults().entrySet()) {
            // Only files marked true are deleted; files marked false or not listed wait for the
            // next upload.
            if (Boolean.TRUE.equals(entry.getValue())) {
                new File(entry.getKey()).delete();
            }
        }
    }

    /**
     * cacheDir must be set, since cacheFile builds a File from it on every write.
     */
    static class Builder {
        private String cacheDir;
        private String flushDir;
        private String historyDir;
        private String token;
        private String group;
        private long cacheSize;
        private long flushTimeoutMs;
        private Map<String, Object> extra;
        private List<String> closingTokens;
        private Logger.Callback callback;

        Builder cacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        Builder flushDir(String flushDir) {
            this.flushDir = flushDir;
            return this;
        }

        Builder historyDir(String historyDir) {
            this.historyDir = historyDir;
            return this;
        }

        Builder token(String token) {
            this.token = token;
            return this;
        }

        Builder group(String group) {
            this.group = group;
            return this;
        }

        Builder cacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        Builder flushTimeoutMs(long flushTimeoutMs) {
            this.flushTimeoutMs = flushTimeoutMs;
            return this;
        }

        Builder extra(Map<String, Object> extra) {
            this.extra = extra;
            return this;
        }

        Builder closingTokens(List<String> closingTokens) {
            this.closingTokens = closingTokens;
            return this;
        }

        Builder callback(Logger.Callback callback) {
            this.callback = callback;
            return this;
        }

        BILoggerEngine build() {
            return new BILoggerEngine(this);
        }
    }
}
