/*
 * Catches exceptions that no other handler took and turns the throwable's stack trace into text
 * with a header line of app version, SDK level and local time. It optionally saves that text to a
 * file, then passes thread, throwable and text to the subclass's dealWithException. The handler
 * that was the default at construction is kept for subclasses. initCommonExceptionHandler installs
 * an instance as the process-wide default. Saving to disk needs both setLocalPath and
 * setWriteLocalEnable(true) to have been called before the crash.
 */
package com.netease.cloudmusic.catcher.trace;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * 未捕获异常处理器
 */
public abstract class CommonExceptionHandler implements Thread.UncaughtExceptionHandler {
    protected Context mContext;
    protected Thread.UncaughtExceptionHandler mDefaultUEH;
    private String mLocalPath;
    private boolean mWriteEnable = false;

    /**
     * 初始化
     */
    public CommonExceptionHandler(Context context) {
        mContext = context;
        // Read at construction, so this holds whatever default existed then; building the object
        // before initCommonExceptionHandler keeps it from being this handler itself.
        mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String result = getResult(throwable);
        String stacktrace = getStackTrace(result);
        // Both a path and the flag are needed; with either missing, the trace is still handed to
        // dealWithException below, just not saved.
        if (mLocalPath != null && mWriteEnable) {
            writeToFile(stacktrace, mLocalPath, getFileName());
        }
        dealWithException(thread, throwable, stacktrace);
    }

    public void setWriteLocalEnable(boolean isWriteEnable) {
        mWriteEnable = isWriteEnable;
    }

    @NonNull
    protected String getFileName() {
        // The name is only the current epoch milliseconds plus a suffix, for example
        // 1234567890123.stacktrace.
        return System.currentTimeMillis() + ".stacktrace";
    }

    public abstract void dealWithException(Thread thread,Throwable ex,String message);

    @NonNull
    protected String getStackTrace(String result) {
        String stacktrace;
        // Layout is versionCode_versionName, a tab, the SDK level, a tab, the local time, then a
        // newline and the full printed trace.
        stacktrace = String.format("%s\t%s\t%s\n%s",
                NeteaseMusicUtils.getAppVersionCode(mContext) + "_"
                        + NeteaseMusicUtils.getAppVersionNameWithBuildVersion(mContext),
                Build.VERSION.SDK_INT, new Date().toLocaleString(), result);
        return stacktrace;
    }

    public void setLocalPath(@NonNull String localPath) {
        mLocalPath = localPath;
    }

    private String getResult(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        String result = writer.toString();
        printWriter.close();
        return result;
    }

    /**
     * 写导本地文件
     */
    private void writeToFile(String stacktrace, String localPath, String filename) {
        FileOutputStream fos = null;
        try {
            // The file goes directly inside localPath, so that directory must already exist;
            // otherwise the open throws and the error is only printed.
            fos = new FileOutputStream(localPath + "/" + filename);
            fos.write(stacktrace.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when open or write fails, so a stream opened before the failure still gets
            // closed.
            IoUtils.closeSilently(fos);
        }
    }

    public static void initCommonExceptionHandler(CommonExceptionHandler commonExceptionHandler){
        Thread.setDefaultUncaughtExceptionHandler(commonExceptionHandler);
    }
}
