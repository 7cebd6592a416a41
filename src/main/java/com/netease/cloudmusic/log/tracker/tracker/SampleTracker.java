/*
 * Periodically dumps the memory, file-descriptor and thread samplers on a dedicated HandlerThread
 * and serves the two most recent snapshots to assembled reports. The constructor starts the thread
 * and schedules mSampleRunnable, which samples and then reschedules itself every two minutes while
 * not in background. getState posts to the same thread: it captures the previous dumps, forces a
 * fresh sample, and captures the new ones. As a result, in the code here the samplers and
 * mLastTimestamp are only touched from that one thread.
 */
package com.netease.cloudmusic.log.tracker.tracker;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.netease.cloudmusic.log.tracker.AssembleOrder;
import com.netease.cloudmusic.log.tracker.sampler.BaseSampler;
import com.netease.cloudmusic.log.tracker.sampler.CpuSampler;
import com.netease.cloudmusic.log.tracker.sampler.FDSampler;
import com.netease.cloudmusic.log.tracker.sampler.MemSampler;
import com.netease.cloudmusic.log.tracker.sampler.ThreadSampler;
import com.netease.cloudmusic.log.tracker.state.SampleInfo;
import com.netease.cloudmusic.log.tracker.state.SampleState;
import com.netease.cloudmusic.log.tracker.status.StatusHelper;
import com.netease.cloudmusic.utils.EnvUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A tracker that periodically samples system state.
 *
 * <p>Samples include memory, file descriptors and threads.</p>
 * <p>Thread using {@link HandlerThread}</p>
 */
public class SampleTracker extends AbsTracker {

    public static final String TAG       = "SampleTracker";

    public static final boolean DEBUG    = false;

    private static final String THREAD_NAME     = TAG;

    /**
     * 120000 ms between periodic samples; this is the value assigned to mInterval.
     */
    private static final long MONITOR_INTERVAL_MS = 2 * 60 * 1000;
    private static final long SAMPLE_INTERVAL_MS  = 5 * 1000;
    private final long              mInterval;
    private final Handler mHandler;

    /**
     * Keyed by the Sampler tag constants; initSamplers fills only Mem, FD and Thread, so a lookup
     * for Cpu returns null.
     */
    private Map<Integer, BaseSampler>           mSamplers     = new HashMap<>();
    private int                                 mNumOfSample;
    private boolean                             mBackground   = false;
    private boolean                             mFirst = true;
    /**
     * elapsedRealtime of the latest doSample, shared by every snapshot built until the next
     * sample; 0 before the first one.
     */
    private long                                mLastTimestamp;

    private Runnable mSampleRunnable = new Runnable() {
        @Override
        public void run() {
            doSample();
            // The chain continues only while not backgrounded; otherwise it stops until
            // onAppForeground posts it again.
            if (!mBackground) {
                mHandler.postDelayed(mSampleRunnable, mInterval);
            }
        }
    };
    public interface Sampler {
        int Cpu = 1;
        int Mem = 2;
        int FD = 3;
        int Thread = 4;
    }

    public SampleTracker(StatusHelper helper) {
        super(helper);

        EnvUtils.logMaxEnv();
        mInterval = MONITOR_INTERVAL_MS;

        HandlerThread thread = new HandlerThread(THREAD_NAME);
        thread.start();
        mHandler = new Handler(thread.getLooper());
        initSamplers();
        // The first periodic sample runs two minutes after construction, not immediately.
        mHandler.postDelayed(mSampleRunnable, mInterval);
    }

    private void initSamplers() {
        mSamplers.put(Sampler.Mem, new MemSampler(true));
        mSamplers.put(Sampler.FD, new FDSampler(true));
        mSamplers.put(Sampler.Thread, new ThreadSampler(true));
    }

    /**
     * Unchecked cast: the caller's variable type must match the sampler stored under the tag, or
     * the assignment throws ClassCastException.
     */
    private <T extends BaseSampler> T findSampler(int tag) {
        return (T) mSamplers.get(tag);
    }

    private void doSample() {
        for (BaseSampler sampler : mSamplers.values()) {
            sampler.doSample();
        }

        // Stamped after all samplers finish, so the timestamp marks the end of the sampling pass.
        mLastTimestamp = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAppForeground(Activity toActivity) {
        mBackground = false;
        // This clears only the periodic chain; any getState runnable still queued on this
        // handler is kept.
        mHandler.removeCallbacks(mSampleRunnable);
        // Samples at once on foreground, then resumes the two-minute cycle.
        mHandler.post(mSampleRunnable);
    }

    @Override
    public void save() {
    }

    @Override
    public void getState(final AssembleOrder assembleOrder) {
        // Posted to the sampling thread so dumping and sampling never run at the same time as the
        // periodic runnable.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SampleState state = new SampleState();
                // Last holds the dumps and timestamp of the previous pass, whether periodic or
                // from an earlier getState.
                state.setLast(collectSampleInfo());
                doSample();
                // Current reflects the pass just made, with its new timestamp.
                state.setCurrent(collectSampleInfo());
                assembleOrder.finish("Sample", state);
            }
        });
    }

    private SampleInfo collectSampleInfo() {
        SampleInfo info = new SampleInfo();

        // Each sampler is optional; a missing one leaves its SampleInfo field unset, as happens
        // for Cpu here.
        CpuSampler cpuSampler = findSampler(Sampler.Cpu);
        if (cpuSampler != null) {
            info.setCpu(cpuSampler.doDump());
        }

        MemSampler memSampler = findSampler(Sampler.Mem);
        if (memSampler != null) {
            info.setMem(memSampler.doDump());
        }

        FDSampler fdSampler = findSampler(Sampler.FD);
        if (fdSampler != null) {
            info.setFd(fdSampler.doDump());
        }

        ThreadSampler threadSampler = findSampler(Sampler.Thread);
        if (threadSampler != null) {
            info.setThread(threadSampler.doDump());
        }
        info.setTimestamp(mLastTimestamp);
        return info;
    }
}
