/*
 * Keeps a sample count and a float running average percentage per key; the inherited long average
 * stays 0 and is not logged.
 */
package com.netease.cloudmusic.log.tracker.meta;

import com.netease.cloudmusic.utils.StringUtils;

import java.util.HashMap;

public class MemInfo extends DataInfo {
    private float percent = 0;

    /**
     * Records nothing. An int or long argument selects this overload over add(float), so a sample
     * must be passed as a float.
     */
    @Override
    public void add(long input) {

    }

    public void add(float input) {
        num++;
        // A percent of 0.5 over 1 sample plus an input of 0.7 gives (0.5+0.7)/2 = 0.6.
        percent = ((percent * (num - 1)) + input) / num;
    }

    @Override
    public void add(Object... varArgs) {
        // Arguments must be a boxed Long count followed by a boxed Float percent, matching
        // toLogString and add(String).
        final long num = (long) varArgs[0];
        final float pre = (float) varArgs[1];
        if (this.num + num == 0) {
            return;
        }
        this.percent = (num * pre + this.percent * this.num) / (this.num + num);
        this.num = this.num + num;
    }

    @Override
    public void add(String input) throws NullPointerException, NumberFormatException {
        // Blank input is skipped, and strings without exactly two fields are ignored.
        if (StringUtils.isNotBlank(input)) {
            final String[] s = input.split(",");
            if (s.length == 2) {
                add(Long.valueOf(s[0]), Float.valueOf(s[1]));
            }
        }
    }

    @Override
    public void clear() {
        num = 0;
        average = 0;
        percent = 0;
    }

    @Override
    public String toLogString() {
        return num + "," + percent;
    }

    public static void saveData(HashMap<String, MemInfo> map, String key, float input) {
            MemInfo info = map.get(key);
            if (info == null) {
                info = new MemInfo();
            }
            info.add(input);
            map.put(key, info);
    }

    public static void parseAndSave(HashMap<String, MemInfo> map, String key, String input) {
        MemInfo info = map.get(key);
        if (info == null) {
            info = new MemInfo();
        }
        info.add(input);
        map.put(key, info);
    }

}
