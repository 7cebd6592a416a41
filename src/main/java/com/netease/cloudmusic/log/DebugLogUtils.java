/*
 * Static debug logging helpers. One flag, kept in MemoryStorageUtils and cached in a static,
 * controls file logging. While the flag is on, a logcat child process writes the system log to
 * debug_log.txt under the work path. logDebugOnly also appends its own lines to that file through
 * a shared stream that is opened on first use. Messages go to Log.d only in debug builds.
 */
package com.netease.cloudmusic.log;

import android.util.Log;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.common.NeteasePlayConst;
import com.netease.cloudmusic.utils.MemoryStorageUtils;
import com.netease.cloudmusic.utils.PlayTypeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DebugLogUtils {
    public static String sLogpath;
    public static Boolean sNeedLogToFile;
    private static Process sProcess;
    private static BufferedOutputStream sBos;

    /**
     * The flag is saved before anything is started. Any earlier logcat process is destroyed before
     * a new one begins, so only one process writes the file. If exec fails, the error is only
     * printed and the flag stays on.
     */
    public static void setNeedLogToFile(boolean needLogToFile) {
        MemoryStorageUtils.saveNeedLogToFile(needLogToFile);
        sNeedLogToFile = needLogToFile;
        if (sLogpath == null) {
            sLogpath = getDebugLogPath();
        }
        if (needLogToFile) {
            try {
                if (sProcess != null) {
                    sProcess.destroy();
                }
                // With -v time each line carries a timestamp, and -f sends the output to the file
                // instead of standard output.
                sProcess = Runtime.getRuntime().exec("logcat -v time -f " + sLogpath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (sProcess != null) {
                sProcess.destroy();
            }
        }
    }

    public static String getDebugLogPath() {
        return getWorkPath() + File.separator + "debug_log.txt";
    }

    private static String getWorkPath() {
        if (PlayTypeUtils.isFromPlay()) {
            return NeteasePlayConst.workPath;
        } else {
            return NeteaseMusicConst.workPath;
        }
    }

    /**
     * The flag is read from storage once, on the first call. Synchronization keeps concurrent
     * first callers from loading it twice.
     */
    public static synchronized boolean isNeedLogToFile() {
        if (sNeedLogToFile == null) {
            sNeedLogToFile = MemoryStorageUtils.isNeedLogToFile();
        }
        return sNeedLogToFile;
    }

    public static boolean isDebugEnable() {
        return isNeedLogToFile();
    }

    private static void logToFile(String logstr) {
        if (sLogpath == null) {
            sLogpath = getDebugLogPath();
        }
        try {
            syncFile();

            // Each line is written as ">>>", then milliseconds and the pid in brackets, then the
            // text, for example ">>>1000(42):Tag msg". The line is flushed right away.
            sBos.write((">>>" + System.currentTimeMillis() + "(" + android.os.Process.myPid() + "):" + logstr + "\n").getBytes());
            sBos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream opens in append mode, so earlier content is kept. It is created once and shared
     * by every later write.
     */
    private static void syncFile() throws FileNotFoundException {
        synchronized (DebugLogUtils.class) {
            if (sBos == null) {
                sBos = new BufferedOutputStream(new FileOutputStream(sLogpath, true));
            }
        }
    }

    /**
     * The message goes to the file only while file logging is on. It is always passed to log,
     * which prints only in debug builds.
     */
    public static void logDebugOnly(String TAG, String logstr) {
        if (isNeedLogToFile()) {
            logToFile(TAG + " " + logstr);
        }
        log(TAG,logstr);
    }

    /**
     * In debug builds msg must not be null, because toString is called on it.
     */
    public static void log(String tag, Object msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg.toString());
        }
    }
}
