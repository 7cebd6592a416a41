/*
 * Counts this process's open file descriptors by running an ls over its fd directory and counting
 * the output lines, and writes a full ls -l listing to WriterThread when the count looks worrying.
 * Each doSample first refreshes mCurrentFds, then lets DetailSampler decide on a rate-limited
 * detail dump, then stores the count as mLastFds for the next round's growth check. In noisy mode,
 * a count at or above MAX_FD_THRESHOLD forces one extra dump, but only until a dump has been
 * saved.
 */
package com.netease.cloudmusic.log.tracker.sampler;

import com.netease.cloudmusic.log.tracker.WriterThread;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.PreferenceUtils;
import com.netease.cloudmusic.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * FD 指的是 open file discriptors 的个数
 */
public class FDSampler extends DetailSampler {
    public static final boolean DEBUG = false;
    public static final String TAG = "FDSampler";

    private final boolean NOISY;
    private final String FD_CMD;
    private final String FD_DETAIL_CMD;

    private int mCurrentFds = -1;
    private int mLastFds = -1;
    private boolean mReported = false;

    private final int MAX_FD_THRESHOLD;
    private final int MED_FD_THRESHOLD;

    public FDSampler(boolean noisy) {
        NOISY = noisy;
        FD_CMD = "ls proc" + File.separator + android.os.Process.myPid() + File.separator + "fd";
        FD_DETAIL_CMD = "ls -l proc" + File.separator + android.os.Process.myPid() + File.separator + "fd";
        // Both limits come from the stored maxFds preference: with maxFds 1024, MAX is 819 and MED
        // is 655; with the default -1, the -0.8 truncates to 0, so both become 0.
        MAX_FD_THRESHOLD = (int) (PreferenceUtils.getMainPreference().getInt("maxFds", -1) * 0.8f);
        MED_FD_THRESHOLD = (int) (MAX_FD_THRESHOLD * 0.8f);
    }

    @Override
    protected void doDetailSample() {
        execFdsCommand(true);
    }

    // 只有当fd数超过中间阈值，且比上次采集时增多时再采集
    @Override
    protected boolean needSample() {
        return mCurrentFds > MED_FD_THRESHOLD && mCurrentFds > mLastFds;
    }

    /**
     * In count mode this sets mCurrentFds to the number of lines read, even if an IOException cut
     * reading short (0 if exec failed); in detail mode it leaves the count alone and saves the
     * current count plus every output line.
     */
    private void execFdsCommand(boolean detail) {
        BufferedReader reader = null;
        StringBuilder sb = null;
        if (detail) {
            sb = new StringBuilder();
            sb.append(mCurrentFds).append("\n");
        }
        Process process = null;
        int numfds = 0;
        try {
            if (detail) {
                process = Runtime.getRuntime().exec(FD_DETAIL_CMD);
            } else {
                process = Runtime.getRuntime().exec(FD_CMD);
            }
            if (detail) {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024 * 8);
            } else {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            }
            String line;
            while ((line = reader.readLine()) != null) {
                if (detail) sb.append(line).append("\n");
                if (detail) continue;
                numfds++;
            }
            if (detail && StringUtils.isNotBlank(sb.toString())) {
                WriterThread.saveData(WriterThread.WriterHandler.MSG_SAVE_FD, sb.toString());
                mReported = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(reader);
            if (process != null) {
                process.destroy();
            }
        }
        if (!detail) {
            mCurrentFds = numfds;
        }
    }

    @Override
    public void doSample() {
        execFdsCommand(false);
        super.doSample();
        // Must come after super.doSample(), since needSample() compares the fresh count with the
        // previous round's value stored here.
        mLastFds = mCurrentFds;

        if (mReported || !NOISY) return;
        if (MAX_FD_THRESHOLD > 0 && mCurrentFds >= MAX_FD_THRESHOLD && !mSampled) {
            doDetailSample();
        }
    }

    @Override
    public String doDump() {
        return String.valueOf(mCurrentFds);

    }
}
