/*
 * Measures three per-process limits and caches them in the main SharedPreferences: the Java heap
 * ceiling in megabytes, the kernel thread limit and the soft limit on open files. logMaxEnv reads
 * each cached value first and measures only when it is missing or not positive, running shell
 * commands for the last two and parsing their output with isThreadsOrFdsValid. When anything was
 * newly measured, all three are reported through IStatistic with the name from getProcessName, and
 * the preferences are written.
 */
package com.netease.cloudmusic.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;

import java.io.IOException;
import java.util.List;

public final class EnvUtils {
    private static final String TAG = "EnvUtils";
    /**
     * Set by logMaxEnv; the thread and fd counts stay -1 when neither cache nor measurement gives
     * a positive number.
     */
    private static int sMaxThreads;
    private static float sMaxMemory;
    private static int sMaxFds;

    /**
     * 上报每个进程最大内存、线程数、文件描述符数
     */
    public static void logMaxEnv() {
        String processName = getProcessName();
        Log.d(TAG, "processName: " + processName);

        SharedPreferences sp = PreferenceUtils.getMainPreference();
        SharedPreferences.Editor editor = sp.edit();
        boolean changed = false;
        byte[] buf = new byte[1024];

        sMaxMemory = sp.getFloat("maxMemory", 0);
        if (sMaxMemory <= 0) {
            // Bytes to megabytes as a float, e.g. 268435456 bytes gives 256.0.
            sMaxMemory = 1.0f * Runtime.getRuntime().maxMemory() / 1024 / 1024;
            editor.putFloat("maxMemory", sMaxMemory);
            changed = true;
        }
        Log.d(TAG, "maxMemory: " + sMaxMemory);

        sMaxThreads = sp.getInt("maxThreads", -1);
        if (sMaxThreads <= 0) {
            Process p = null;
            try {
                String tc = "cat proc/sys/kernel/threads-max";
                p = Runtime.getRuntime().exec(tc);
                StringBuilder sb = new StringBuilder();
                int len;
                while ((len = p.getInputStream().read(buf)) != -1) {
                    sb.append(new String(buf, 0, len));
                }
                String tmp = sb.toString().trim();
                sMaxThreads = isThreadsOrFdsValid(tmp);
                if (sMaxThreads > 0) {
                    // Before Lollipop the stored count is capped, e.g. a kernel value of 15000 is
                    // saved as 3000.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        sMaxThreads = Math.min(sMaxThreads, 3000);
                    }
                    editor.putInt("maxThreads", sMaxThreads);
                    changed = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (p != null) {
                    // Destroying in finally ends the child process even when reading fails; only
                    // IOException is caught.
                    p.destroy();
                }
            }
        }
        Log.d(TAG, "maxThreads: " + sMaxThreads);

        sMaxFds = sp.getInt("maxFds", -1);
        if (sMaxFds <= 0) {
            Process p = null;
            try {
                String fc = "cat proc/";
                fc += android.os.Process.myPid();
                // tr squeezes each whitespace run, newline included, into one comma; split then
                // drops the trailing empty field left by that final newline.
                fc += "/limits |grep 'Max open files'| tr -s [:space:] ','";
                String[] fcmd = new String[]{"/system/bin/sh", "-c", fc};
                p = Runtime.getRuntime().exec(fcmd);
                StringBuilder sb = new StringBuilder();
                int len;
                while ((len = p.getInputStream().read(buf)) != -1) {
                    sb.append(new String(buf, 0, len));
                }
                String tmp = sb.toString().trim();
                // "Max,open,files,<soft>,<hard>,files": the soft limit is the fourth field
                String[] strs = tmp.split(",");
                // Fewer than six fields means grep matched nothing or the line had another shape;
                // sMaxFds stays -1 and the next call retries.
                if (strs.length >= 6) {
                    sMaxFds = isThreadsOrFdsValid(strs[3]);
                    if (sMaxFds > 0) {
                        editor.putInt("maxFds", sMaxFds);
                        changed = true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (p != null) {
                    p.destroy();
                }
            }
        }
        Log.d(TAG, "maxFds: " + sMaxFds);

        // Nothing is reported or written when every value came from the cache; the report still
        // carries all three, including -1 for a failed one.
        if (changed) {
            IStatistic statistic = ServiceFacade.get(IStatistic.class);
            statistic.logDevBI("logMaxEnv", "process", processName,
                    "maxMemory", sMaxMemory, "maxThreads", sMaxThreads, "maxFds", sMaxFds);
            editor.apply();
            Log.d(TAG, "apply");
        }
    }

    public static String getProcessName() {
        ActivityManager am = (ActivityManager) ApplicationWrapper.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Returns "unknown" when the process list is null or has no entry for this pid.
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return "unknown";
    }

    /**
     * Returns the parsed count, or -1 for empty or non-numeric text such as "unlimited", which
     * /proc limits can show.
     */
    private static int isThreadsOrFdsValid(final String data) {
        int result = -1;
        if (!TextUtils.isEmpty(data)) {
            try {
                result = Integer.parseInt(data);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
