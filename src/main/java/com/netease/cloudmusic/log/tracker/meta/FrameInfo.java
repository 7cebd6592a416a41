/*
 * Aggregates frame durations in nanoseconds into a count, an integer average, a count of frames
 * over 17 ms and a count of frames flagged as layout. Entries live in a map keyed by the caller.
 * saveData merges a live FrameInfo into its entry. parseAndSave restores an entry from the comma
 * string written by toLogString, whose field order num, bad, average, layout matches the varargs
 * add.
 */
package com.netease.cloudmusic.log.tracker.meta;

import com.netease.cloudmusic.utils.StringUtils;

import java.util.HashMap;

public class FrameInfo extends DataInfo {
    public static final long ONE_SEC_FOR_NANO = 1000000000L;
    //< 17ms is good
    public static final long BAD_FRAME_THRESHOLD = 17 * 1000000L;
    //坏帧数
    private long bad;
    //Layout数
    private long layout;

    public void add(long input, boolean isLayout) {
        if (isLayout) layout++;
        add(input);
    }

    @Override
    public void add(long input) {
        num++;
        average = ((average * (num - 1)) + input) / num;
        // The comparison is strictly greater, so a frame of exactly 17,000,000 ns is not counted
        // as bad.
        if (input > BAD_FRAME_THRESHOLD) {
            bad++;
        }
    }

    @Override
    public void add(DataInfo info) {
        super.add(info);
        if (info instanceof FrameInfo) {
            this.bad += ((FrameInfo) info).bad;
            this.layout += ((FrameInfo) info).layout;
        }
    }

    @Override
    public void add(Object... varArgs) {
        // Each argument must be a boxed Long, in the order num, bad, average, layout; any other
        // type throws ClassCastException.
        final long num = (long) varArgs[0];
        final long bad = (long) varArgs[1];
        final long average = (long) varArgs[2];
        final long layout = (long) varArgs[3];
        if (this.num + num == 0) {
            return;
        }
        // Takes the mean of the stored and incoming averages, weighted by their counts.
        this.average = (average * num + this.average * this.num) / (this.num + num);
        this.num = this.num + num;
        this.bad = this.bad + bad;
        this.layout = this.layout + layout;
    }

    @Override
    public void add(String input) {
        if (StringUtils.isNotBlank(input)) {
            final String[] s = input.split(",");
            if (s.length == 4) {
                add(Long.valueOf(s[0]), Long.valueOf(s[1]), Long.valueOf(s[2]), Long.valueOf(s[3]));
            } else if (s.length == 3) {
                add(Long.valueOf(s[0]), Long.valueOf(s[1]), Long.valueOf(s[2]), 0L);
            }
        }
    }

    public void clear() {
        num = 0;
        bad = 0;
        layout = 0;
        average = 0;
    }

    @Override
    public String toLogString() {
        return num + "," + bad + "," + average + "," + layout;
    }

    @Override
    public String toString() {
        // fps is 1e9 divided by the average, so an average of 16,666,666 ns gives 60. Loss and
        // layout are ratios to num, and -1 marks that there is no data.
        return "[" + num + "] " + average + " fps " + (average != 0 ? ONE_SEC_FOR_NANO / average : -1)
                + " loss " + (num != 0 ? (float) bad / num : -1)
                + " layout " + (num != 0 ? (float) layout / num : -1);
    }

    private static final boolean FRAME_DEBUG = false;
    private static final String FRAME_TAG = "FrameTracker";

    public static void saveData(HashMap<String, FrameInfo> map, String key, FrameInfo info) {
        FrameInfo frameInfo = map.get(key);
        if (frameInfo == null) {
            frameInfo = new FrameInfo();
        }
        frameInfo.add(info);
        map.put(key, frameInfo);
    }

    public static void parseAndSave(HashMap<String, FrameInfo> map, String key, String input) {
        FrameInfo info = map.get(key);
        if (info == null) {
            info = new FrameInfo();
        }
        info.add(input);
        map.put(key, info);
    }
}
