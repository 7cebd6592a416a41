/*
 * Buffers analytics events and hands them to a logger from the logger service, which caches them
 * on disk under the configured root and uploads them through the configuration's callback.
 * Opening, switching, logging, forced upload and shutdown all run as tasks on one single-thread
 * dispatcher, so they happen one at a time in the order they were submitted. A volatile state
 * moves through INIT, SWITCHING and ONLINE on each restart, and to CLOSED on shutdown. Logs
 * produced while the state is not ONLINE are parked and written once a restart completes. Extra
 * key-value info passed with every generated log arrives through an in-app broadcast and is kept
 * in a concurrent map.
 */
package com.netease.cloudmusic.core.statistic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.log.bilog.BILogHeaderInfo;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class StatisticStub implements IStatisticStub {

    private static final String CACHE_DIR_NAME = "cache";
    private static final String FLUSH_DIR_NAME = "flush";

    private static final String TAG = "StatisticStub";

    private static final String INTENT_KEY_KEY = "key";
    private static final String INTENT_KEY_VALUE = "value";

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, used as the cache size of each logger opened.
     */
    private static final long CACHE_SIZE = 2 * 1024 * 1024L;

    /**
     * Written only by dispatcher tasks, but volatile so every reader sees the latest value;
     * innerLog and forceUpload act on the logger only when it equals ONLINE.
     */
    private volatile int mLoggerState = StatisticState.INIT;
    /**
     * Replaced on each restart, and always passed through checkConfiguration first, so it holds a
     * non-null callback when set.
     */
    private StatisticConfiguration mConfiguration;
    /**
     * Null until the first restart opens a logger; after shutdown closes it, the closed instance
     * stays referenced here.
     */
    protected volatile Logger mLogger;

    /**
     * Passed to callback.generateLog as the extra map for each event; only the broadcast receiver
     * fills it, so every stub registered for the action gets the same changes.
     */
    protected final Map<String, Object> mOtherAppendLogInfo = new ConcurrentHashMap<>();

    // logs produced while the logger is not online, drained after a restart
    private final Map<String, String> mPendingLogs = new ConcurrentHashMap<>();

    /**
     * With a single worker, tasks never overlap, so mLogger and mConfiguration are swapped by
     * restartSync without locks.
     */
    private final ExecutorService mDispatcher = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            String threadName = String.format(Locale.getDefault(), "%s-Dispatcher", getClass().getSimpleName());
            return new Thread(r, threadName);
        }
    });

    /**
     * Validates the configuration, throwing IllegalArgumentException if it is null or lacks a
     * callback, but opens no logger; the first restart or logged event does that on the
     * dispatcher.
     */
    StatisticStub(StatisticConfiguration configuration) {
        mConfiguration = checkConfiguration(configuration);
        // Paired with the unregister call in shutdown.
        if (mConfiguration.restartNotifier != null) {
            mConfiguration.restartNotifier.register(this);
        }

        IntentFilter filter = new IntentFilter("com.netease.cloudmusic.action.LOG_APPENDINFO_CHANGE");
        // From API 33 a receiver flag is required. With RECEIVER_NOT_EXPORTED, only broadcasts
        // from inside the app reach it; before that, only senders holding the app's signature-level
        // permission (see the manifest) do.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApplicationWrapper.getInstance().registerReceiver(mLogAppendChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ApplicationWrapper.getInstance().registerReceiver(mLogAppendChangeReceiver, filter, appendInfoPermission(), null);
        }
    }

    /**
     * The app's signature-level permission (see the manifest) for the append-info broadcast: only
     * this app may send or receive it.
     */
    static String appendInfoPermission() {
        return ApplicationWrapper.getInstance().getPackageName() + ".permission.LOG_APPENDINFO_CHANGE";
    }

    /**
     * Builds a logger that writes to <rootPath>/cache and <rootPath>/flush; a non-empty
     * closingToken becomes the only closing token and an empty one gives an empty list. Throws
     * IllegalStateException when no ILoggerService is registered, which the callers catch as a
     * RuntimeException.
     */
    private Logger openLogger(String newGroup, String closingToken) {
        ILoggerService loggerService = ServiceFacade.get(ILoggerService.class);

        if (loggerService == null) {
            throw new IllegalStateException("No Logger Service is initialized.");
        }

        Configuration configuration = Configuration.obtain(getFilePath(CACHE_DIR_NAME), getFilePath(FLUSH_DIR_NAME), mConfiguration.token)
                .historyDir(mConfiguration.historyDir)
                .group(newGroup)
                .cacheSize(CACHE_SIZE)
                .flushTimeoutMs(mConfiguration.maxIntervalTime)
                .extra(mConfiguration.extra)
                .closingTokens(TextUtils.isEmpty(closingToken) ? Collections.emptyList() : Collections.singletonList(closingToken))
                .callback(new Logger.Callback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (mConfiguration.callback != null) {
                            mConfiguration.callback.reportLogError(code, msg);
                        }
                    }

                    @Override
                    public void onLogSuspicious(String log) {
                        if (mConfiguration.callback != null) {
                            mConfiguration.callback.reportLogSuspicious(log);
                        }
                    }

                    @Override
                    public LogUploadResult onUpload(String token, List<String> filePaths, Map<String, Object> extra) {
                        // Every file starts out marked false (not uploaded); a null or empty list
                        // yields an empty map, returned at once with reason UPLOAD.
                        Map<String, Boolean> lastResults = toUploadResults(filePaths);

                        LogUploadResult uploadResult = new LogUploadResult();
                        uploadResult.setReason(Reason.UPLOAD);
                        uploadResult.setFileResults(lastResults);

                        if (lastResults.isEmpty()) {
                            return uploadResult;
                        }

                        // An interceptor that returns true stops the upload, which is reported as
                        // INTERCEPT with every file still false.
                        if (mConfiguration.uploadInterceptor != null && mConfiguration.uploadInterceptor.intercept()) {
                            uploadResult.setReason(Reason.INTERCEPT);
                            return uploadResult;
                        }

                        if (mConfiguration.callback == null) {
                            return uploadResult;
                        }

                        // The callback's map replaces the all-false defaults, so the callback's
                        // per-file results are what is returned to the logger.
                        uploadResult.setFileResults(mConfiguration.callback.uploadLogFilesSync(token, extra, lastResults));
                        return uploadResult;
                    }

                    @Override
                    public void onUploadFailed(String filePath, BILogHeaderInfo headerInfo, int reason) {
                        // Copies the failed file's header fields and the failure reason into a
                        // StatisticFileInfo for the callback.
                        StatisticFileInfo fileInfo = new StatisticFileInfo();
                        fileInfo.setUuid(headerInfo.getUuid());
                        fileInfo.setPath(filePath);
                        fileInfo.setErrorCode(headerInfo.getErrorCode());
                        fileInfo.setSeqStart(headerInfo.getSeqStart());
                        fileInfo.setSeqEnd(headerInfo.getSeqEnd());
                        fileInfo.setReason(reason);
                        if (mConfiguration.callback != null) {
                            mConfiguration.callback.onUploadLogFileFailed(fileInfo);
                        }
                    }

                    @Override
                    public void onPreMigrate(Map<String, String> historyDirsMap) {
                        if (mConfiguration.callback != null) {
                            mConfiguration.callback.onPreMigrate(historyDirsMap);
                        }
                    }
                })
                .build();

        return loggerService.newLogger(configuration);
    }

    @Override
    public void restart(final StatisticConfiguration configuration) {
        // Returns at once; the switch runs on the dispatcher after any tasks already queued, and a
        // failure is only logged, never thrown to the caller.
        submitSafely(new Runnable() {
            @Override
            public void run() {
                try {
                    StatisticStub.this.restartSync(configuration);
                } catch (RuntimeException e) {
                    DebugLogUtils.log(TAG, "restart failed: " + e);
                }
            }
        });
    }

    private void restartSync(final StatisticConfiguration configuration) {
        // If openLogger throws below, the state stays SWITCHING, so later log tasks park their
        // lines in mPendingLogs and forceUpload does nothing.
        mLoggerState = StatisticState.SWITCHING;
        // The same configuration object gives an empty token; a new object passes the old token
        // on. For example, restart(newCfg) while the old token is "A" opens the new logger with
        // closing token "A".
        String closingToken = mConfiguration == configuration ? "" : mConfiguration.token;
        Logger oldLogger = mLogger;

        mConfiguration = checkConfiguration(configuration);
        // The new logger is opened before the old one is closed, so a live logger exists by the
        // time the state turns ONLINE.
        mLogger = openLogger(getGroupName(), closingToken);
        mLoggerState = StatisticState.ONLINE;

        // The finally drains parked logs into the new logger even if forcing the upload or closing
        // the old logger throws.
        try {
            closeLogger(oldLogger);
        } finally {
            drainPendingLogs();
        }
    }

    /**
     * Forces an upload, then closes the logger through the service; the finally closes it even
     * when the upload throws. A null logger does nothing.
     */
    private void closeLogger(Logger logger) {
        if (logger != null) {
            try {
                logger.forceUpload();
            } finally {
                ILoggerService loggerService = ServiceFacade.get(ILoggerService.class);
                if (loggerService != null) {
                    loggerService.closeLogger(logger);
                }
            }
        }
    }

    /**
     * Copies and clears the map before writing. Each parked line goes to the current logger and is
     * also echoed to the debug log. Because keys are the lines themselves, the HashMap order does
     * not keep the order in which the lines were produced.
     */
    private void drainPendingLogs() {
        if (mPendingLogs.isEmpty()) {
            return;
        }

        Map<String, String> tmp = new HashMap<>(mPendingLogs);
        mPendingLogs.clear();
        for (String log : tmp.keySet()) {
            if (mLogger != null) {
                mLogger.log(log);
            }

            DebugLogUtils.log(TAG, log);
        }
    }

    @Override
    public void putOtherAppendLogInfo(String key, Serializable value) {
        Intent intent = new Intent("com.netease.cloudmusic.action.LOG_APPENDINFO_CHANGE");
        intent.putExtra(INTENT_KEY_KEY, key);
        intent.putExtra(INTENT_KEY_VALUE, value);
        intent.setPackage(ApplicationWrapper.getInstance().getPackageName());
        ApplicationWrapper.getInstance().sendBroadcast(intent);
    }

    @Override
    public void removeOtherAppendLogInfo(String key) {
        Intent intent = new Intent("com.netease.cloudmusic.action.LOG_APPENDINFO_CHANGE");
        intent.putExtra(INTENT_KEY_KEY, key);
        // The cast selects the Serializable overload; the null value tells the receiver to remove
        // the key.
        intent.putExtra(INTENT_KEY_VALUE, (Serializable) null);
        intent.setPackage(ApplicationWrapper.getInstance().getPackageName());
        ApplicationWrapper.getInstance().sendBroadcast(intent);
    }

    @Override
    public void forceUpload() {
        submitSafely(new Runnable() {
            @Override
            public void run() {
                // Skipped before the first restart, while switching, and after shutdown.
                if (mLoggerState != StatisticState.ONLINE) {
                    return;
                }
                if (mLogger != null) {
                    mLogger.forceUpload();
                }
            }
        });
    }

    @Override
    public void log(String action, Object... objects) {
        // Reads the arguments as key, value pairs, using toString for keys. For example, ("a", 1,
        // "b", null, "c") gives {"a":1}: the pair with a null value is dropped and the unpaired
        // trailing "c" is ignored.
        JSONObject jsonObj = new JSONObject();
        if (objects != null) {
            for (int i = 0; i < objects.length - 1; i += 2) {
                Object key = objects[i];
                Object value = objects[i + 1];
                if (key != null && value != null) {
                    jsonObj.put(key.toString(), value);
                }
            }
        }

        logJSON(action, jsonObj);
    }

    @Override
    public void logJSON(String action, JSONObject jsonObject) {
        innerLog(action, jsonObject);
    }

    private String generateLog(String action, JSONObject jsonObject, Map<String, Object> extra, long timestamp) {
        if (mConfiguration.callback == null) {
            return "";
        }

        return mConfiguration.callback.generateLog(action, jsonObject, extra, timestamp);
    }

    private void innerLog(final String action, final JSONObject jsonObject) {
        // The counter runs on the calling thread; once it reports the limit reached, the event is
        // dropped before any task is queued.
        if (mConfiguration.statisticLogCounter != null && mConfiguration.statisticLogCounter.countAndCheckLimit()) {
            return;
        }

        // Taken on the caller's thread, so the log carries the time of the call rather than the
        // time of the later dispatch.
        final long time = System.currentTimeMillis();

        submitSafely(new Runnable() {
            @Override
            public void run() {
                // A lazy first open: the first event queued triggers restartSync with the current
                // configuration. If that fails, the state is not ONLINE and the line below is
                // parked.
                if (mLogger == null) {
                    try {
                        restartSync(mConfiguration);
                    } catch (RuntimeException e) {
                        DebugLogUtils.log(TAG, "restart failed: " + e);
                    }
                }

                // Generated on the dispatcher, so the append info is read as it stands when the
                // task runs, not when log was called.
                String log = generateLog(action, jsonObject, mOtherAppendLogInfo, time);

                if (mLoggerState != StatisticState.ONLINE) {
                    if (log != null) {
                        // Keyed by the line itself, so identical lines produced while offline are
                        // kept only once.
                        mPendingLogs.put(log, log);
                    }
                } else if (mLogger != null) {
                    mLogger.log(log);
                }
            }
        });
    }

    @Override
    public void shutdown() {
        // Cleared at once on the caller's thread, so log tasks already queued ahead of the close
        // generate their lines without the append info.
        mOtherAppendLogInfo.clear();

        if (mConfiguration.restartNotifier != null) {
            mConfiguration.restartNotifier.unregister(this);
        }

        // Queued behind earlier tasks so they still run. Shutting the executor down inside the
        // task makes submitSafely drop any later restart, log or upload.
        submitSafely(new Runnable() {
            @Override
            public void run() {
                try {
                    mLoggerState = StatisticState.CLOSED;
                    ApplicationWrapper.getInstance().unregisterReceiver(mLogAppendChangeReceiver);
                    closeLogger(mLogger);
                } finally {
                    mDispatcher.shutdown();
                }
            }
        });
    }

    private void submitSafely(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (mDispatcher.isTerminated() || mDispatcher.isShutdown()) {
            return;
        }

        try {
            mDispatcher.submit(runnable);
        } catch (RejectedExecutionException e) {
            // Shut down between the check and the submit; dropped silently.
        }
    }

    /**
     * Protected so a subclass can supply a different group for each logger opened in restartSync.
     */
    protected String getGroupName() {
        return mConfiguration.group;
    }

    private String getStatisticRootPath() {
        return mConfiguration.rootPath;
    }

    private String getFilePath(String name) {
        return getStatisticRootPath() + File.separator + name;
    }

    /**
     * Maps each path to false, the default outcome before any upload attempt.
     */
    private static Map<String, Boolean> toUploadResults(List<String> filePaths) {
        if (filePaths == null || filePaths.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, Boolean> results = new HashMap<>(filePaths.size());
        for (String filePath : filePaths) {
            results.put(filePath, false);
        }

        return results;
    }

    /**
     * Returns the same object it validates, so callers can check and assign in one step.
     */
    private StatisticConfiguration checkConfiguration(StatisticConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Statistic Configuration must be nonnull");
        }

        if (configuration.callback == null) {
            throw new IllegalArgumentException("Statistic Configuration.Callback must be nonnull");
        }

        return configuration;
    }

    /**
     * Runs for each broadcast on the action. A present value is stored under the key, and an
     * absent one removes the key.
     */
    private BroadcastReceiver mLogAppendChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String key = intent.getStringExtra(INTENT_KEY_KEY);
            Object value = intent.getSerializableExtra(INTENT_KEY_VALUE);

            if (value != null) {
                mOtherAppendLogInfo.put(key, value);
            } else {
                mOtherAppendLogInfo.remove(key);
            }
        }
    };


    /**
     * The values held by mLoggerState.
     */
    private static class StatisticState {
        private static final int INIT = 0;
        private static final int SWITCHING = 1;
        private static final int ONLINE = 2;
        private static final int CLOSED = 3;
    }

    /**
     * Codes set on LogUploadResult: UPLOAD for a normal attempt, INTERCEPT when the interceptor
     * blocked it.
     */
    public static class Reason {
        public static final int UPLOAD = 0;
        public static final int INTERCEPT = 2001;
    }
}
