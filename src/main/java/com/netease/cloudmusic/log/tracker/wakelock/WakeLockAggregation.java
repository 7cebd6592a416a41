/*
 * Keeps running totals for one wake-lock tag: how many acquires there were, and how long at least
 * one lock with that tag was held, with separate totals for the background. An acquire adds its
 * token to a held set and starts a hold clock. callAggregation adds the time since the clock's
 * last mark and moves the mark forward. A release adds that time first, then stops the clock once
 * the set is empty.
 */
package com.netease.cloudmusic.log.tracker.wakelock;

import java.util.HashMap;
import java.util.Map;

public class WakeLockAggregation {
    final String tag;
    /**
     * Creation time in ms; the tracker measures its per-hour averages from here.
     */
    final long sinceTime;
    long totalHoldTime;
    long totalHoldTimeWhenBackground;
    int totalAcquireCnt;
    int totalAcquireCntWhenBackground;
    StackTraceHistory stackTraceHistory;

    private long lastCalledHoldTime; // <0 表示还未设置lastCalledHoldTime，在WakeLock获取和释放时设置
    boolean lastForeground; // 该wakelock最近一次获取时是否在前台
    private final Map<String, Boolean> currentWakeLocks; // 保持持有中的WakeLock

    WakeLockAggregation(String tag) {
        this.tag = tag;
        totalHoldTime = 0;
        totalHoldTimeWhenBackground = 0;
        totalAcquireCnt = 0;
        totalAcquireCntWhenBackground = 0;
        lastCalledHoldTime = -1;
        stackTraceHistory = new StackTraceHistory();
        sinceTime = System.currentTimeMillis();
        currentWakeLocks = new HashMap<>();
    }

    void whenAcquire(String tokenId, boolean foreground) {
        // callAggregation counts the whole next interval as background if this latest acquire was
        // in the background, whatever state other held tokens were acquired in.
        lastForeground = foreground;
        this.totalAcquireCnt++;
        if (!foreground) {
            this.totalAcquireCntWhenBackground++;
        }
        // Keyed by token, so acquiring the same token twice keeps one entry and a single release
        // clears it.
        currentWakeLocks.put(tokenId, true);
        // Only the first acquire of a holding period starts the clock, so overlapping locks with
        // the same tag do not count their shared time twice.
        if (lastCalledHoldTime < 0) {
            // begin to keep a wakelock
            lastCalledHoldTime = System.currentTimeMillis();
        }
    }

    void whenRelease(String tokenId) {
        // Adds the time up to this release before the clock may be reset below.
        callAggregation();
        currentWakeLocks.remove(tokenId);
        if (!isHeld()) {
            // all wake locks have been released
            lastCalledHoldTime = -1;
        }
    }

    private boolean isHeld() {
        return !currentWakeLocks.isEmpty();
    }

    void callAggregation() {
        if (lastCalledHoldTime < 0) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Example: acquired at t=0, called at t=120000 (adds 120000), released at t=150000 (adds
        // 30000), total 150000, because the mark advances on each call.
        totalHoldTime = totalHoldTime + (nowTime - lastCalledHoldTime);
        if (!lastForeground) {
            totalHoldTimeWhenBackground = totalHoldTimeWhenBackground + (nowTime - lastCalledHoldTime);
        }
        lastCalledHoldTime = nowTime;
    }

    public String getTag() {
        return tag;
    }

    public long getSinceTime() {
        return sinceTime;
    }

    public long getTotalHoldTime() {
        return totalHoldTime;
    }

    public void setTotalHoldTime(long totalHoldTime) {
        this.totalHoldTime = totalHoldTime;
    }

    public long getTotalHoldTimeWhenBackground() {
        return totalHoldTimeWhenBackground;
    }

    public void setTotalHoldTimeWhenBackground(long totalHoldTimeWhenBackground) {
        this.totalHoldTimeWhenBackground = totalHoldTimeWhenBackground;
    }

    public int getTotalAcquireCnt() {
        return totalAcquireCnt;
    }

    public void setTotalAcquireCnt(int totalAcquireCnt) {
        this.totalAcquireCnt = totalAcquireCnt;
    }

    public int getTotalAcquireCntWhenBackground() {
        return totalAcquireCntWhenBackground;
    }

    public void setTotalAcquireCntWhenBackground(int totalAcquireCntWhenBackground) {
        this.totalAcquireCntWhenBackground = totalAcquireCntWhenBackground;
    }

    public StackTraceHistory getStackTraceHistory() {
        return stackTraceHistory;
    }

    public void setStackTraceHistory(StackTraceHistory stackTraceHistory) {
        this.stackTraceHistory = stackTraceHistory;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it alter the held set that
     * isHeld reads.
     */
    public Map<String, Boolean> getCurrentWakeLocks() {
        return currentWakeLocks;
    }

    public long getLastCalledHoldTime() {
        return lastCalledHoldTime;
    }

    /**
     * A negative value marks the tag as not held and makes callAggregation add nothing.
     */
    public void setLastCalledHoldTime(long lastCalledHoldTime) {
        this.lastCalledHoldTime = lastCalledHoldTime;
    }

    public boolean isLastForeground() {
        return lastForeground;
    }

    public void setLastForeground(boolean lastForeground) {
        this.lastForeground = lastForeground;
    }
}
