/*
 * Records one acquire; only the StackTraceHistory can change after construction.
 */
package com.netease.cloudmusic.log.tracker.wakelock;

/**
 * One held wake lock, keyed by its binder token.
 */
public class WakeLockInfo {
    final String token;
    final String tag;
    final int flags;
    final long acquireTime;
    /**
     * Each instance creates its own empty history. Callers add stack traces to it through
     * getStackTraceHistory.
     */
    final StackTraceHistory stackTraceHistory;

    public WakeLockInfo(String token, String tag, int flags, long acquireTime) {
        this.token = token;
        this.tag = tag;
        this.flags = flags;
        this.acquireTime = acquireTime;
        this.stackTraceHistory = new StackTraceHistory();
    }

    public String getToken() {
        return token;
    }

    public String getTag() {
        return tag;
    }

    public int getFlags() {
        return flags;
    }

    public long getAcquireTime() {
        return acquireTime;
    }

    public StackTraceHistory getStackTraceHistory() {
        return stackTraceHistory;
    }
}
