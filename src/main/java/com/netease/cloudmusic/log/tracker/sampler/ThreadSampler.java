/*
 * Counts this process's threads by listing its task directory entries, one line per thread, and
 * saves a ps listing to WriterThread when the count is high. doSample refreshes mThreads, lets
 * DetailSampler run a rate-limited detail dump, then records mThreads as mLastThreads for the next
 * growth check. In noisy mode, reaching MAX_THREAD_THRESHOLD forces one extra dump until a dump
 * has been saved, after which mReported stops that path.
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

public class ThreadSampler extends DetailSampler {
    public static final boolean DEBUG = false;
    public static final String TAG = "ThreadSampler";

    private int mThreads = -1;
    private int mLastThreads = -1;

    private final boolean NOISY;
    private boolean mReported = false;

    private final int MAX_THREAD_THRESHOLD;
    private final String THREAD_CMD;
    private final String THREAD_DETAIL_CMD;

    public ThreadSampler(boolean noisy) {
        NOISY = noisy;
        // This is 60% of the stored maxThreads preference: maxThreads 500 gives 300, while the
        // default -1 gives (int) -0.6 = 0, which turns off the noisy check in doSample.
        MAX_THREAD_THRESHOLD = (int) (PreferenceUtils.getMainPreference().getInt("maxThreads", -1) * 0.6f);
        THREAD_CMD = "ls proc" + File.separator + android.os.Process.myPid() + File.separator + "task";
        THREAD_DETAIL_CMD = "ps -t -p -x " + android.os.Process.myPid();
    }

    @Override
    protected void doDetailSample() {
        execThreadCmd(true);
    }

    @Override
    protected boolean needSample() {
        // Detail sampling starts at 80% of the threshold and only while the count grows: with a
        // threshold of 300, it needs more than 240 threads and more than the last round.
        return mThreads > MAX_THREAD_THRESHOLD * 0.8f && mThreads > mLastThreads;
    }

    private void execThreadCmd(boolean detail) {
        BufferedReader reader = null;
        StringBuilder sb = null;
        if (detail) {
            sb = new StringBuilder();
            sb.append(mThreads).append("\n");
        }
        Process process = null;
        int numThreads = 0;
        try {
            if (detail) {
                process = Runtime.getRuntime().exec(THREAD_DETAIL_CMD);
            } else {
                process = Runtime.getRuntime().exec(THREAD_CMD);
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
                numThreads++;
            }
            if (detail && StringUtils.isNotBlank(sb.toString())) {
                WriterThread.saveData(WriterThread.WriterHandler.MSG_SAVE_THREAD, sb.toString());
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
        // Assigned after the finally block, so a failed exec or read still overwrites the count
        // with however many lines were read, possibly 0.
        if (!detail) {
            mThreads = numThreads;
        }
    }

    @Override
    public void doSample() {
        execThreadCmd(false);
        super.doSample();
        mLastThreads = mThreads;

        if (mReported || !NOISY) return;
        if (MAX_THREAD_THRESHOLD > 0 && mThreads >= MAX_THREAD_THRESHOLD && !mSampled) {
            doDetailSample();
        }
    }

    @Override
    public String doDump() {
        return String.valueOf(mThreads);
    }
}
