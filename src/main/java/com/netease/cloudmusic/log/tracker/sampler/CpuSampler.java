/*
 * Measures device-wide and own-process CPU usage as percentages of the CPU time that passed
 * between two calls to doSample. Each sample reads the first line of /proc/stat and of this
 * process's stat file, splits them into whitespace tokens and keeps the cumulative counters as the
 * baseline for the next call. doDump reports the most recent pair of percentages. Unreadable or
 * short files leave all state untouched.
 */
package com.netease.cloudmusic.log.tracker.sampler;

import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU use between two samples, from /proc/stat (whole device) and /proc/&lt;pid&gt;/stat (this
 * process).
 */
public class CpuSampler extends BaseSampler {

    /**
     * -1 marks that no baseline has been taken yet, so the first sample only stores counters.
     */
    private long mLastTotal = -1;
    private long mLastIdle;
    private long mLastApp;
    private int mDeviceUsage = -1; // percent
    private int mAppUsage = -1; // percent

    @Override
    public void doSample() {
        String[] cpu = readFirstLine("/proc/stat");
        String[] app = readFirstLine("/proc/" + Process.myPid() + "/stat");
        // The cpu line needs at least the label plus seven counters, and the process line needs at
        // least fifteen tokens to reach stime.
        if (cpu == null || app == null || cpu.length < 8 || app.length < 15) {
            return;
        }
        try {
            // cpu  user nice system idle iowait irq softirq ...
            long idle = Long.parseLong(cpu[4]) + Long.parseLong(cpu[5]);
            long total = 0;
            for (int i = 1; i < 8; i++) {
                total += Long.parseLong(cpu[i]);
            }
            // fields 14 and 15: utime, stime
            long appTime = Long.parseLong(app[13]) + Long.parseLong(app[14]);
            // If the total has not grown since the last sample, the old percentages are kept but
            // the baselines still move forward. Example: total 1000→1200 gives dt 200; idle+iowait
            // growing by 150 gives device (200-150)*100/200 = 25; app time growing by 20 gives 10.
            if (mLastTotal >= 0 && total > mLastTotal) {
                long dt = total - mLastTotal;
                mDeviceUsage = (int) (100 * (dt - (idle - mLastIdle)) / dt);
                mAppUsage = (int) (100 * (appTime - mLastApp) / dt);
            }
            mLastTotal = total;
            mLastIdle = idle;
            mLastApp = appTime;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * "device%,app%", -1 each before two samples were taken.
     */
    @Override
    public String doDump() {
        return mDeviceUsage + "," + mAppUsage;
    }

    private static String[] readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            // Returns null for an empty file as well as for a read error.
            return line == null ? null : line.trim().split("\\s+");
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
