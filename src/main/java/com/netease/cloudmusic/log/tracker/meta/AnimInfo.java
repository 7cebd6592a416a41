/*
 * Keeps a sample count and an integer running average for each animation. Entries sit in a map
 * under a name whose hash-like parts are masked, so instances of the same animation share one
 * entry.
 */
package com.netease.cloudmusic.log.tracker.meta;

import com.netease.cloudmusic.utils.StringUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

public class AnimInfo extends DataInfo {
    private final static Pattern PATTERN1 = Pattern.compile("@[a-z0-9]{6,7}|@[a-z0-9]{5}");
    private final static Pattern PATTERN2 = Pattern.compile("[a-z0-9]{6,7}V");

    @Override
    public void add(long input) {
        num++;
        // Integer running mean: an average of 10 plus a new input of 15 gives (10*1+15)/2 = 12,
        // with the fraction dropped.
        average = ((average * (num - 1)) + input) / num;
    }

    @Override
    public void add(Object... varArgs) {

    }

    @Override
    public void add(String input) throws NullPointerException, NumberFormatException {
        // Blank input is skipped; a non-numeric string makes parseLong throw
        // NumberFormatException.
        if (StringUtils.isNotBlank(input)) {
            add(Long.parseLong(input));
        }
    }

    @Override
    public void clear() {
        num = 0;
        average = 0;
    }

    @Override
    public String toLogString() {
        return num + "," + average;
    }

    public static void parseAndSave(HashMap<String, AnimInfo> map, String name, String input) {
        name = obtainSimplifiedName(name);
        AnimInfo info = map.get(name);
        if (info == null) {
            info = new AnimInfo();
        }
        info.add(input);
        map.put(name, info);
    }

    /**
     * An @ followed by 5 to 7 lowercase letters or digits becomes [HASH], so View@a1b2c3 turns
     * into View[HASH]; then 6 or 7 such characters before a V become ***.
     */
    private static String obtainSimplifiedName(String name) {
        String n = PATTERN1.matcher(name).replaceAll("[HASH]");
        n = PATTERN2.matcher(n).replaceAll("***");
        return n;
    }
}
