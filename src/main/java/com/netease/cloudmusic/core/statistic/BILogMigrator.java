/*
 * Moves and collects BI log files for login tokens on one background thread. Both entry points
 * submit to the same single-thread executor, so their tasks run one at a time, in the order they
 * were submitted. Each returns a Future that callers can wait on. migrateHistoryLog moves old logs
 * from each token's history directory into that token's extra flush directory, deletes the moved
 * originals, and reports the files in that directory. scanSiblingLog first flushes other tokens'
 * cache files into their extra flush directories, then collects the flush output for each token
 * and reports it.
 */
package com.netease.cloudmusic.core.statistic;

import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.log.bilog.BILogger;
import com.netease.cloudmusic.log.bilog.MigrateResponse;
import com.netease.cloudmusic.log.bilog.ScanResponse;
import com.netease.cloudmusic.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

class BILogMigrator {

    /**
     * Invoked on the dispatcher thread, once for each history token whose extra flush directory
     * holds at least one file. The list holds absolute paths.
     */
    interface MigrateCallback {
        void onMigrated(String account, List<String> availableLogs);
    }

    /**
     * Invoked on the dispatcher thread, once for each token whose collected list is non-empty. The
     * list holds absolute paths.
     */
    interface ScanCallback {
        void onScanned(String account, List<String> availableLogs);
    }

    /**
     * Only OK is defined. Any other code from BILogger counts as a failure and is logged.
     */
    private static class ErrorCode {
        private static final int OK = 0;
    }

    private static final String TAG = "BILogMigrator";

    /**
     * Shared by both entry points. Because it has a single thread, a migration and a scan never
     * touch the flush directories at the same time.
     */
    private static final ExecutorService sMigrateDispatcher;

    static {
        sMigrateDispatcher = Executors.newSingleThreadExecutor(
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        // Read when the executor creates its thread, which is when the first task
                        // is submitted. The process name goes into the thread name.
                        String processName = ProcessChecker.processName();
                        String threadName = String.format(
                                Locale.getDefault(), "BI-Logger-Migrate-Dispatcher-%s", processName);
                        return new Thread(r, threadName);
                    }
                });
    }

    /**
     * 历史目录中的BI日志会被迁移到对应登录态的刷写目录，迁移成功的历史文件会被删除，
     * 刷写目录中的文件通过回调交给后续聚合处理。
     */
    static Future migrateHistoryLog(
            final String flushDir,
            final Map<String, String> historyDirsMap,
            final MigrateCallback callback) {
        return sMigrateDispatcher.submit(new Runnable() {
            @Override
            public void run() {
                // A null or empty map still submits a task, and that task does nothing.
                if (historyDirsMap != null && !historyDirsMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : historyDirsMap.entrySet()) {
                        String token = entry.getKey();
                        String historyDirPath = entry.getValue();
                        if (!Preconditions.isValidDirectory(historyDirPath)) {
                            continue;
                        }

                        // Each token has its own extra flush directory under flushDir, created
                        // here when it is missing.
                        String historyFlushDirPath = BILoggerSettings.getExtraFlushDir(flushDir, token);
                        File historyFlushDir = new File(historyFlushDirPath);
                        FileUtils.ensureDirectoryExist(historyFlushDir, true);

                        MigrateResponse response = BILogger.migrateOldLogs(historyDirPath, historyFlushDirPath);
                        // A failure is only logged. The steps below still delete the files the
                        // response lists as successful and still report the flush directory.
                        if (response.getErrorCode() != ErrorCode.OK) {
                            DebugLogUtils.log(TAG, "Failed to migrate old logs, error code =" + response.getErrorCode());
                        }

                        // The names are relative to the history directory. Only these files are
                        // deleted, so files that failed to migrate stay in place.
                        List<String> successFilenames = response.getSuccessLogs();
                        for (String filename : successFilenames) {
                            File file = new File(historyDirPath, filename);
                            if (file.isFile() && file.exists()) {
                                file.delete();
                            }
                        }

                        historyFlushDir = new File(historyFlushDirPath);
                        // Every plain file in the directory is reported, including files left
                        // there by earlier runs, not only the ones just migrated.
                        File[] migratedFiles = historyFlushDir.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                File f = new File(dir, name);
                                return !f.isDirectory();
                            }
                        });
                        if (migratedFiles != null && migratedFiles.length > 0) {
                            List<String> migratedPaths = new ArrayList<>();
                            for (File migratedFile : migratedFiles) {
                                migratedPaths.add(migratedFile.getAbsolutePath());
                            }
                            if (callback != null) {
                                callback.onMigrated(token, migratedPaths);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 将其余登录态cache目录中的日志flush到各自的刷写目录，再扫描刷写目录，
     * 把除当前登录态及正在退出的登录态之外的日志通过回调交给后续处理。
     */
    static Future scanSiblingLog(
            final String cacheDir,
            final String flushDir,
            final String currentToken,
            final List<String> closingTokens,
            final ScanCallback scanCallback) {
        return sMigrateDispatcher.submit(new Runnable() {
            @Override
            public void run() {
                // With an invalid cache directory the task returns at once, so the flush directory
                // is not scanned either.
                if (!Preconditions.isValidDirectory(cacheDir)) {
                    return;
                }

                // handle sibling cache directory
                scanSiblingCachedLog(cacheDir, flushDir, currentToken, closingTokens);

                // handle sibling flush output directory
                scanSiblingFlushLog(flushDir, currentToken, closingTokens, scanCallback);
            }
        });
    }

    // transfer sibling cached logs into each token's extra flush directory
    private static void scanSiblingCachedLog(String cacheDir, String flushDir, String currentToken, List<String> closingTokens) {
        // The result maps each token to the paths of its cache files.
        ScanResponse scanResponse = BILogger.scanLogsInCacheDir(cacheDir);
        if (scanResponse.getErrorCode() != ErrorCode.OK) {
            DebugLogUtils.log(TAG, "Failed to scan sibling cache logs, error code =" + scanResponse.getErrorCode());
            return;
        }

        Map<String, ArrayList<String>> scannedFilesMap = scanResponse.getLogs();
        if (scannedFilesMap == null || scannedFilesMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, ArrayList<String>> entry : scannedFilesMap.entrySet()) {
            String token = entry.getKey();
            // The current token and any closing token are skipped, so their cache files are not
            // flushed here.
            if ((currentToken != null && currentToken.equals(token))
                    || (closingTokens != null && closingTokens.contains(token))) {
                continue;
            }

            List<String> cacheFiles = entry.getValue();
            if (cacheFiles == null || cacheFiles.isEmpty()) {
                continue;
            }

            String siblingFlushDirPath = BILoggerSettings.getExtraFlushDir(flushDir, token);
            File siblingFlushDir = new File(siblingFlushDirPath);
            FileUtils.ensureDirectoryExist(siblingFlushDir, true);
            for (String cacheFilePath : cacheFiles) {
                // skip invalid cache files and .seq files
                if (!Preconditions.isValidFile(cacheFilePath) || cacheFilePath.toLowerCase().endsWith(".seq")) {
                    continue;
                }
                File cacheFile = new File(cacheFilePath);
                String cacheFilename = cacheFile.getName();
                // The output name is the cache file name with a prefix: a cache file a.log becomes
                // flush_extra_a.log in the token's extra flush directory.
                File siblingFlushFile = new File(siblingFlushDir, "flush_extra_" + cacheFilename);

                // A result of 0 means the cache was empty, a negative result is an error, and a
                // positive result counts as success. The cache file is not deleted here in any of
                // these cases.
                int ret = BILogger.flushCache(cacheFilePath, siblingFlushFile.getAbsolutePath());
                // empty sibling cache log
                if (ret == 0) {
                    DebugLogUtils.log(TAG, "Empty cache sibling log, file = " + cacheFilePath);
                    continue;
                }
                if (ret < 0) {
                    DebugLogUtils.log(TAG, "Failed to transfer cache sibling logs, error code =" + ret);
                }
            }
        }
    }

    private static void scanSiblingFlushLog(String flushDir, String currentToken, List<String> closingTokens,
                                            ScanCallback scanCallback) {
        Map<String, ArrayList<String>> scannedFilesMap;
        // Gathers the flush files under flushDir for each token. A failed scan skips the whole
        // reporting step, including the extra flush directories.
        ScanResponse scanResponse = BILogger.scanLogsInOutputDir(flushDir);
        if (scanResponse.getErrorCode() != ErrorCode.OK) {
            DebugLogUtils.log(TAG, "Failed to scan sibling flush logs, error code =" + scanResponse.getErrorCode());
            return;
        }

        // include logs found in the root output directory
        scannedFilesMap = new HashMap<>();
        Map<String, ArrayList<String>> result = scanResponse.getLogs();
        if (result != null && !result.isEmpty()) {
            // The map is copied into a new HashMap so that directory tokens can be added below
            // without changing the response's own map. The lists themselves are shared with the
            // response.
            scannedFilesMap.putAll(result);
        }

        // include every nested directory of the output directory as a token
        File flushDirFile = new File(flushDir);
        // Every subdirectory name is added as a token with an empty list. That way a token with no
        // root-level flush files still has its extra flush directory checked.
        File[] tokenDirs = flushDirFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
        if (tokenDirs != null && tokenDirs.length > 0) {
            for (File tokenDir : tokenDirs) {
                if (!scannedFilesMap.containsKey(tokenDir.getName())) {
                    scannedFilesMap.put(tokenDir.getName(), new ArrayList<String>());
                }
            }
        }

        for (Map.Entry<String, ArrayList<String>> entry : scannedFilesMap.entrySet()) {
            String token = entry.getKey();
            List<String> flushFiles = entry.getValue();
            if (flushFiles == null) {
                flushFiles = new ArrayList<>();
            }

            // skip the current token's logs in the root output directory
            if (currentToken != null && currentToken.equals(token)) {
                // Only the root-level files of the current token are dropped. Files in its extra
                // flush directory are still added below and reported.
                flushFiles.clear();
            }
            // tokens being closed are skipped as well
            if (closingTokens != null && closingTokens.contains(token)) {
                // Closing tokens are treated the same way: their root-level files are dropped, but
                // their extra flush files are still collected.
                flushFiles.clear();
            }

            // collect the logs in the token's extra flush directory
            String extraFlushDirPath = BILoggerSettings.getExtraFlushDir(flushDir, token);
            File extraFlushDir = new File(extraFlushDirPath);
            // This runs for every token in the map, so a missing extra flush directory is created
            // even for the current token or a closing token.
            FileUtils.ensureDirectoryExist(extraFlushDir, true);
            File[] extraFlushFiles = new File(extraFlushDirPath).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    File f = new File(dir, name);
                    return !f.isDirectory();
                }
            });
            if (extraFlushFiles != null && extraFlushFiles.length > 0) {
                for (File extraFlushFile : extraFlushFiles) {
                    flushFiles.add(extraFlushFile.getAbsolutePath());
                }
            }

            // A token with no remaining files gets no callback.
            if (flushFiles.isEmpty()) {
                continue;
            }
            if (scanCallback != null) {
                scanCallback.onScanned(token, flushFiles);
            }
        }
    }
}
