/*
 * Keeps a sample count and an integer running average per key. saveData adds one live sample, and
 * parseAndSave merges a logged num,average string back into the map entry.
 */
package com.netease.cloudmusic.log.tracker.meta;

import com.netease.cloudmusic.utils.StringUtils;

import java.util.HashMap;

public class LifecycleInfo extends DataInfo {

    @Override
    public void add(long input) {
        num++;
        // An average of 100 over 3 samples plus an input of 60 gives (300+60)/4 = 90.
        average = ((average * (num - 1)) + input) / num;
    }

    @Override
    public void add(Object... varArgs) {
        // Arguments must be boxed Longs in the order count, average, as toLogString writes them.
        final long num = (long) varArgs[0];
        final long average = (long) varArgs[1];
        if (this.num + num == 0) {
            return;
        }
        this.average = (average * num + this.average * this.num) / (this.num + num);
        this.num = this.num + num;
    }

    @Override
    public void add(String input) {
        if (StringUtils.isNotBlank(input)) {
            final String[] s = input.split(",");
            // Exactly two fields are required and any other count is ignored; non-numeric fields
            // throw NumberFormatException.
            if (s.length == 2) {
                add(Long.valueOf(s[0]), Long.valueOf(s[1]));
            }
        }
    }

    public void clear() {
        num = 0;
        average = 0;
    }

    @Override
    public String toLogString() {
        return num + "," + average;
    }

    @Override
    public String toString() {
        return "[" + num + "] " + average;
    }

    public static void saveData(HashMap<String, LifecycleInfo> map, String key, long input) {
            LifecycleInfo info = map.get(key);
            // A missing key gets a fresh info; put stores that new entry and otherwise stores the
            // same object again.
            if (info == null) {
                info = new LifecycleInfo();
            }
            info.add(input);
            map.put(key, info);
    }

    public static void parseAndSave(HashMap<String, LifecycleInfo> map, String key, String input) {
        LifecycleInfo info = map.get(key);
        if (info == null) {
            info = new LifecycleInfo();
        }
        info.add(input);
        map.put(key, info);
    }
}
