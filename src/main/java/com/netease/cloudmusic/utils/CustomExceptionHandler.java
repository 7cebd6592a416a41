/*
 * An uncaught-exception handler that records a crash before passing it on. The handler that is the
 * default when the constructor runs is kept as defaultUEH. On a crash it formats a header line
 * plus the stack trace, writes that to a timestamped file under localPath if a path was given, and
 * logs it through the statistics service. It then sends RuntimeExceptions, Errors and, in debug
 * builds, every throwable to defaultUEH, and any other throwable to NeteaseCrashHandlerUtils.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * @Description customer exception handler
 */

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    protected Thread.UncaughtExceptionHandler defaultUEH;
    protected String localPath;
    protected Context context;

    /*
     * if localPath is null, stack traces are not written to a file
     */
    public CustomExceptionHandler(Context context, String localPath) {
        this.context = context;
        this.localPath = localPath;
        this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        e.printStackTrace(printWriter);
        // The text has the form "<versionCode>_<versionNameWithBuild>\t<SDK_INT>\t<local
        // time>\n<stack trace>". This same string goes to the file and to the statistics log.
        String stacktrace = String.format("%s\t%s\t%s\n%s",
                NeteaseMusicUtils.getAppVersionCode(context) + "_" + NeteaseMusicUtils.getAppVersionNameWithBuildVersion(context),
                Build.VERSION.SDK_INT,
                new Date().toLocaleString(),
                result.toString());

        printWriter.close();

        if (localPath != null) {
            // The file name is the current epoch milliseconds plus ".stacktrace", so each crash
            // gets its own file in localPath.
            writeToFile(stacktrace, System.currentTimeMillis() + ".stacktrace");
        }

        String threadName = "null";
        String threadId = "null";
        if (t != null) {
            threadName = t.getName();
        }
        if (t != null) {
            threadId = t.getId() + "";
        }
        // A null thread is reported as the text "null" for both its name and its id.
        String threadInfo = String.format("ThreadName=%s, ThreadId=%s, Process=%s", threadName, threadId, ApplicationWrapper.getInstance().getProcess());
        IStatistic statService = ServiceFacade.get(IStatistic.class);
        statService.log("crash", "type", "crash", "stacktrace", stacktrace, "threadInfo", threadInfo);

        String exceptionMessage = e.getMessage();
        // The original exception is wrapped with the thread and process text, so the forwarded
        // trace shows which thread hit the Looper error. Because the wrapper is a
        // RuntimeException, it always goes to defaultUEH.
        if (!TextUtils.isEmpty(exceptionMessage) && exceptionMessage.startsWith("Only one Looper may be created per thread")) {
            e = new RuntimeException(threadInfo, e);//增加多线程相关信息，方便排查
        }

        if (e instanceof RuntimeException || e instanceof Error || BuildConfig.DEBUG) {
            defaultUEH.uncaughtException(t, e);
        } else {
            NeteaseCrashHandlerUtils.handleException(e);
        }
    }

    /**
     * Any write failure is printed and swallowed, so crash handling still goes on to the
     * statistics log and the forwarding step. The finally block closes the stream on the failure
     * path too.
     */
    protected void writeToFile(String stacktrace, String filename) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(localPath + "/" + filename);
            fos.write(stacktrace.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            IoUtils.closeSilently(fos);
        }
    }
}
