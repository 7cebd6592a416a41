package com.netease.cloudmusic.log.bilog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File operations on BI log files. A cache file is named "&lt;group&gt;_&lt;token&gt;.log" (the
 * token is the text after the last '_'); a flushed file is a plain copy of a cache file's lines.
 * Error codes: 0 ok, ERROR_NO_DIR for a folder that isn't there, ERROR_IO for a failed read or
 * write.
 */
public class BILogger {
    public static final int OK = 0;
    public static final int ERROR_NO_DIR = -1;
    public static final int ERROR_IO = -2;
    private static final String SUFFIX = ".log";

    private BILogger() {
    }

    /**
     * Moves every file of historyDir into flushDir (same name); the names moved are listed.
     * historyDir's files are left for the caller to delete.
     */
    public static MigrateResponse migrateOldLogs(String historyDir, String flushDir) {
        File[] files = new File(historyDir).listFiles();
        if (files == null) {
            return new MigrateResponse(ERROR_NO_DIR, Collections.<String>emptyList());
        }
        File out = new File(flushDir);
        out.mkdirs();
        List<String> moved = new ArrayList<>();
        int error = OK;
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            try {
                copy(file, new File(out, file.getName()), false);
                moved.add(file.getName());
            } catch (IOException e) {
                error = ERROR_IO;
            }
        }
        return new MigrateResponse(error, moved);
    }

    /**
     * The cache files of cacheDir, by token.
     */
    public static ScanResponse scanLogsInCacheDir(String cacheDir) {
        return scan(cacheDir);
    }

    /**
     * The log files lying directly in flushDir, by token.
     */
    public static ScanResponse scanLogsInOutputDir(String flushDir) {
        return scan(flushDir);
    }

    /**
     * Appends the cache file's content to outFile and empties the cache file. Returns the number
     * of bytes moved (0 for an empty cache), or a negative error code.
     */
    public static int flushCache(String cacheFile, String outFile) {
        File cache = new File(cacheFile);
        if (!cache.isFile()) {
            return ERROR_NO_DIR;
        }
        long length = cache.length();
        if (length == 0) {
            return 0;
        }
        try {
            File out = new File(outFile);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            copy(cache, out, true);
            new FileOutputStream(cache).close();
            return (int) Math.min(length, Integer.MAX_VALUE);
        } catch (IOException e) {
            return ERROR_IO;
        }
    }

    private static ScanResponse scan(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return new ScanResponse(ERROR_NO_DIR, Collections.<String, ArrayList<String>>emptyMap());
        }
        Map<String, ArrayList<String>> logs = new HashMap<>();
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile() || !name.endsWith(SUFFIX)) {
                continue;
            }
            String base = name.substring(0, name.length() - SUFFIX.length());
            String token = base.substring(base.lastIndexOf('_') + 1);
            ArrayList<String> list = logs.get(token);
            if (list == null) {
                list = new ArrayList<>();
                logs.put(token, list);
            }
            list.add(file.getAbsolutePath());
        }
        return new ScanResponse(OK, logs);
    }

    private static void copy(File from, File to, boolean append) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
