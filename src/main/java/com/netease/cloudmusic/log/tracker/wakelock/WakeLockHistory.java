package com.netease.cloudmusic.log.tracker.wakelock;

/**
 * A wake lock problem written to wakelock.txt. type follows WakeLockState.Reason: 1 held too long
 * (duration, info), 2 acquired too often in background (count per hour, aggregation), 3 held too
 * long in background (duration per hour, aggregation).
 */
public class WakeLockHistory {
    private int type;
    private long duration;
    private int count;
    private WakeLockInfo info;
    private WakeLockAggregation aggregation;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public WakeLockInfo getInfo() {
        return info;
    }

    public void setInfo(WakeLockInfo info) {
        this.info = info;
    }

    public WakeLockAggregation getAggregation() {
        return aggregation;
    }

    public void setAggregation(WakeLockAggregation aggregation) {
        this.aggregation = aggregation;
    }
}
