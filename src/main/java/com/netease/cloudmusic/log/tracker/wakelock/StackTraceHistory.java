package com.netease.cloudmusic.log.tracker.wakelock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The distinct stack traces a wake lock was acquired from, each with how often. At most
 * MAX_STACKS distinct traces are kept; further new ones only count in dropped.
 */
public class StackTraceHistory {
    private static final int MAX_STACKS = 10;

    private final Map<String, Integer> stacks = new LinkedHashMap<>();
    private int dropped;

    public void recordStackTrace(String stackTrace) {
        Integer count = stacks.get(stackTrace);
        if (count != null) {
            stacks.put(stackTrace, count + 1);
        } else if (stacks.size() < MAX_STACKS) {
            stacks.put(stackTrace, 1);
        } else {
            dropped++;
        }
    }

    public Map<String, Integer> getStacks() {
        return stacks;
    }

    public int getDropped() {
        return dropped;
    }
}
