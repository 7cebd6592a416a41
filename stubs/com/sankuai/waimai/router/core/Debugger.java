// Stand-in for the WMRouter fork's Debugger (library not served): router logging switches.
package com.sankuai.waimai.router.core;

public class Debugger {

    public interface Logger {
        void d(String msg, Object... args);

        void i(String msg, Object... args);

        void w(String msg, Object... args);

        void e(String msg, Object... args);

        void e(Throwable t);
    }

    private static Logger sLogger;
    private static boolean sEnableLog;
    private static boolean sEnableDebug;

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static boolean isEnableLog() {
        return sEnableLog;
    }

    public static void setEnableDebug(boolean enableDebug) {
        sEnableDebug = enableDebug;
    }

    public static boolean isEnableDebug() {
        return sEnableDebug;
    }

    public static void i(String msg, Object... args) {
        if (sEnableLog && sLogger != null) {
            sLogger.i(msg, args);
        }
    }

    public static void w(String msg, Object... args) {
        if (sEnableLog && sLogger != null) {
            sLogger.w(msg, args);
        }
    }

    public static void e(String msg, Object... args) {
        if (sEnableLog && sLogger != null) {
            sLogger.e(msg, args);
        }
    }

    public static void e(Throwable t) {
        if (sEnableLog && sLogger != null) {
            sLogger.e(t);
        }
    }
}
