/*
 * Finds the current process name and whether it is the app's main process. processRawName asks
 * ActivityManager for the running processes and takes the one whose pid matches this process. If
 * there is none, it reads /proc/self/cmdline, and if that is also empty it returns "unknown".
 */
package com.netease.cloudmusic.core.statistic;

import android.app.ActivityManager;
import android.content.Context;

import com.netease.cloudmusic.common.ApplicationWrapper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

class ProcessChecker {
    static boolean isMainProcess() {
        // Secondary Android processes are named with a ':' suffix; "unknown" has no colon, so an
        // unresolved name counts as main.
        return !processRawName().contains(":");
    }

    static String processName() {
        // Example: "a.b:push" becomes "a_b:push"; only dots are replaced, the colon is kept.
        return processRawName().replace(".", "_");
    }

    private static String processRawName() {
        ActivityManager am = ((ActivityManager) ApplicationWrapper.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

        // getRunningAppProcesses may return null, and the list may not contain this pid; both
        // cases fall through to the /proc lookup.
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }

        String processName = getCurrentProcessNameUsingProc();
        if (processName != null && !processName.isEmpty()) {
            return processName;
        }

        return "unknown";
    }

    private static String getCurrentProcessNameUsingProc() {
        BufferedReader cmdlineReader = null;
        // Starts empty so that an IOException returns "", which the caller turns into "unknown".
        String processName = "";
        try {
            cmdlineReader = new BufferedReader(new FileReader("/proc/self/cmdline"));
            processName = cmdlineReader.readLine().trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }
}
