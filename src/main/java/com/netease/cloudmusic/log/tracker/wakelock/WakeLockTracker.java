/*
 * Receives wake-lock acquire and release callbacks from PowerManagerHooker and replays each one on
 * the WriterThread handler, so both maps are touched only from that thread. Per-token records
 * follow single locks from acquire to release, and per-tag aggregations hold counts and hold
 * times. Detection runs after every release and from a delayed task. It appends JSON history lines
 * for locks held too long, and for tags whose hourly background acquire count or hold time passes
 * a threshold.
 */
package com.netease.cloudmusic.log.tracker.wakelock;

import android.os.Handler;
import android.os.IBinder;
import android.os.WorkSource;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.cloudmusic.log.tracker.AssembleOrder;
import com.netease.cloudmusic.log.tracker.TrackerUtils;
import com.netease.cloudmusic.log.tracker.WriterThread;
import com.netease.cloudmusic.log.tracker.status.StatusHelper;
import com.netease.cloudmusic.log.tracker.tracker.AbsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WakeLockTracker extends AbsTracker implements PowerManagerHooker.IListener {

    private static final String TAG = "WakeLockTracker";
    /**
     * 120000 ms; a single lock held at least this long is written as a Long record, and young
     * locks are next checked when they reach this age.
     */
    private static final int LONG_WAKELOCK_THRESHOLD = 2 * 60 * 1000; // ms
    private static final int FREQ_WAKELOCK_THRESHOLD = 5; // 后台平均每小时获取次数达5次算频繁
    private static final int HOLD_THRESHOLD = 10 * 60 * 1000; // ms，后台平均每小时持有时长阈值

    /**
     * Keyed by token string; an entry lives from acquire until release, so the map holds the locks
     * currently held.
     */
    private final Map<String, WakeLockInfo> mWakeLockInfoMap = new HashMap<>();
    /**
     * Keyed by tag, so all tokens with one tag share an aggregation; nothing here removes entries,
     * so a tag's totals span the tracker's life.
     */
    private final Map<String, WakeLockAggregation> mWakeLockSummaryMap = new HashMap<>();

    /**
     * Stays positive while a detect task chain is active and is reset to -1 when
     * scheduleNextDetect finds no lock to wait for, so an acquire posts a new task only when none
     * is pending.
     */
    private long mNextCheckTime = -1; // <= 0 表示没有WakeLock
    private final Runnable mDetectTask = new Runnable() {
        @Override
        public void run() {
            // Hold time is brought up to now first so detect reads current totals, then the next
            // run is planned from the locks that remain.
            callWakeLockAggregation();
            detect();
            scheduleNextDetect();
        }
    };

    private final PowerManagerHooker mHooker;
    private final Handler mH;

    public WakeLockTracker(StatusHelper statusHelper) {
        super(statusHelper);
        mHooker = new PowerManagerHooker();
        mHooker.addListener(this);
        mH = WriterThread.getInstance().getHandler();
    }

    @Override
    public void save() {
    }

    @Override
    public void getState(AssembleOrder assembleOrder) {
        // summary runs on the handler thread too, so its read of the map does not race the acquire
        // and release tasks.
        mH.post(new Runnable() {
            @Override
            public void run() {
                assembleOrder.finish("WakeLock", summary());
            }
        });
    }

    @Override
    public void onAcquireWakeLock(final IBinder token, final int flags, final String tag, final String packageName, final WorkSource ws, final String historyTag) {
        // Time and stack are captured on the calling thread before posting, so queue delay does
        // not shift acquireTime and the trace shows the real caller.
        final long acquireTime = System.currentTimeMillis();
        final String stackTrace = TrackerUtils.throwableToStr(new Throwable());
        Runnable task;
        mH.post(task = new Runnable() {
            @Override
            public void run() {
                onAcquireWakeLockInner(token, flags, tag, packageName, ws, historyTag, acquireTime, stackTrace);
            }
        });
    }

    private void onAcquireWakeLockInner(IBinder token, int flags, String tag, String packageName, WorkSource ws, String historyTag, long acquireTime, String stackTrace) {
        // 获得WakeLock
        String tokenStr = token.toString();
        WakeLockInfo info = mWakeLockInfoMap.get(tokenStr);
        // A repeated acquire on the same token keeps the first record, so its hold duration counts
        // from the first acquire.
        if (info == null) {
            info = new WakeLockInfo(tokenStr, tag, flags, acquireTime);
            mWakeLockInfoMap.put(tokenStr, info);
        }
        info.stackTraceHistory.recordStackTrace(stackTrace);
        WakeLockAggregation summary = mWakeLockSummaryMap.get(tag);
        if (summary == null) {
            summary = new WakeLockAggregation(tag);
            mWakeLockSummaryMap.put(tag, summary);
        }
        summary.whenAcquire(tokenStr, !mStatusHelper.isIsBackground());
        summary.stackTraceHistory.recordStackTrace(stackTrace);

        // 探测
        if (mNextCheckTime <= 0) {
            // 没有正在持有的WakeLock
            mNextCheckTime = acquireTime + LONG_WAKELOCK_THRESHOLD;
            mH.postDelayed(mDetectTask, LONG_WAKELOCK_THRESHOLD);
        }
    }

    @Override
    public void onReleaseWakeLock(final IBinder token, int flags) {
        mH.post(new Runnable() {
            @Override
            public void run() {
                onReleaseWakeLockInner(token, flags);
            }
        });
    }

    private void onReleaseWakeLockInner(IBinder token, int flags) {
        String tokenId = token.toString();
        // 查找WakeLockInfo
        WakeLockInfo wakeLockInfo = mWakeLockInfoMap.get(tokenId);
        if (wakeLockInfo != null) {
            // 更新summary
            String tag = wakeLockInfo.tag;
            WakeLockAggregation summary = mWakeLockSummaryMap.get(tag);
            if (summary != null) {
                // Closing the tag's interval before detect runs lets its totals include this hold.
                summary.whenRelease(tokenId);
            }
        } else {
            Log.i(TAG, "onReleaseWakeLock not in mWakeLockInfoMap, tokenId = " + tokenId);
        }

        // 探测
        detect();

        // Removed only after detect, so a lock held two minutes or more is still written as a Long
        // record on its release.
        mWakeLockInfoMap.remove(tokenId);
    }

    private WakeLockState summary() {
        int size = mWakeLockInfoMap.size();
        if (size <= 0) {
            return null;
        }
        List<WakeLockInfo> retList = new ArrayList<>();
        for (Map.Entry<String, WakeLockInfo> entry : mWakeLockInfoMap.entrySet()) {
            retList.add(entry.getValue());
        }
        WakeLockState ret = new WakeLockState();
        ret.setWakeLockInfos(retList);

        return ret;
    }

    private void scheduleNextDetect() {
        if (mWakeLockInfoMap.size() <= 0) {
            mNextCheckTime = -1;
            return;
        }
        long minAT = Long.MAX_VALUE; // 最早获得的、尚未超过阈值的wakelock的获得时间
        long now = System.currentTimeMillis();
        for (Map.Entry<String, WakeLockInfo> entry : mWakeLockInfoMap.entrySet()) {
            WakeLockInfo info = entry.getValue();
            long acquireTime = info.acquireTime;
            // Locks already past the threshold are skipped. Example: locks acquired 30 s and 150 s
            // ago give minAT = now - 30 s, so the next run is 90 s away.
            if (acquireTime < minAT && acquireTime + LONG_WAKELOCK_THRESHOLD > now) {
                // 尚未超过阈值的wakelock
                minAT = acquireTime;
            }
        }
        if (minAT != Long.MAX_VALUE) {
            // 开始下次检查
            mH.postDelayed(mDetectTask, minAT + LONG_WAKELOCK_THRESHOLD - now);
        } else {
            mNextCheckTime = -1;
        }
    }

    private void detect() {
        detectWakeLockOnceHoldTime();
        detectWakeLockAggregation();
    }

    private void detectWakeLockOnceHoldTime() {
        Iterator<Map.Entry<String, WakeLockInfo>> iterator = mWakeLockInfoMap.entrySet().iterator();
        long now = System.currentTimeMillis();
        while (iterator.hasNext()) {
            Map.Entry<String, WakeLockInfo> entry = iterator.next();
            WakeLockInfo info = entry.getValue();
            long hold = now - info.acquireTime;
            // Each pass writes a record for every lock at or over the threshold.
            if (hold >= LONG_WAKELOCK_THRESHOLD) {
                WakeLockHistory item = new WakeLockHistory();
                item.setType(WakeLockState.Reason.Long);
                item.setDuration(hold);
                item.setInfo(info);
                WriterThread.saveInfo(JSON.toJSONString(item) + "\n", WriterThread.INFO_TYPE_WAKE);
            }
        }
    }

    private void detectWakeLockAggregation() {
        Iterator<Map.Entry<String, WakeLockAggregation>> iterator = mWakeLockSummaryMap.entrySet().iterator();
        long now = System.currentTimeMillis();
        while (iterator.hasNext()) {
            Map.Entry<String, WakeLockAggregation> entry = iterator.next();
            WakeLockAggregation summary = entry.getValue();

            // Whole hours since creation plus one: 90 minutes gives 2 and 10 minutes gives 1. The
            // guard keeps h at 1 or more if the clock went backwards.
            int h = (int) ((now - summary.sinceTime) / (3600 * 1000)) + 1;
            if (h <= 0) {
                h = 1;
            }
            // Example: 12 background acquires with h=2 gives 6, which is at least 5, so a
            // Frequence record is written; integer division drops remainders.
            int avgAC1H = summary.totalAcquireCntWhenBackground / h;
            long avgHT1H = summary.totalHoldTimeWhenBackground / h;
            if (avgAC1H >= FREQ_WAKELOCK_THRESHOLD) {
                WakeLockHistory item = new WakeLockHistory();
                item.setType(WakeLockState.Reason.Frequence);
                item.setCount(avgAC1H);
                item.setAggregation(summary);
                WriterThread.saveInfo(JSON.toJSONString(item) + "\n", WriterThread.INFO_TYPE_WAKE);
            }
            // Example: 1500000 ms of background hold time with h=2 gives 750000, which is at least
            // 600000, so a TOTAL record is written.
            if (avgHT1H >= HOLD_THRESHOLD) {
                WakeLockHistory item = new WakeLockHistory();
                item.setType(WakeLockState.Reason.TOTAL);
                item.setDuration(avgHT1H);
                item.setAggregation(summary);
                WriterThread.saveInfo(JSON.toJSONString(item) + "\n", WriterThread.INFO_TYPE_WAKE);
            }
        }
    }

    /**
     * callAggregation returns early for tags with nothing held, so only held tags gain time.
     */
    private void callWakeLockAggregation() {
        for (Map.Entry<String, WakeLockAggregation> entry : mWakeLockSummaryMap.entrySet()) {
            WakeLockAggregation summary = entry.getValue();
            summary.callAggregation();
        }
    }
}
