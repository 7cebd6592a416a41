/*
 * Turns counts and byte sizes into short display strings, capping counts with a "+" suffix and
 * scaling byte counts by powers of 1024.
 */
package com.netease.cloudmusic.utils;

/**
 * @Description 格式化数字
 */

public class DigitalFormatUtils {

    /**
     * 带有上限的显示
     */
    public static String getLimitCount(long count, int pow) {
        // Example: pow 3 gives a limit of 1000, so 999 shows as "999" and 1000 or more shows as
        // "999+".
        long restrict = (long) Math.pow(10, pow);
        return (count >= restrict ? (restrict - 1)
                + "+" : count + "");
    }

    /**
     * @param accuracy 限制小数点位数
     */
    public static String getHumanReadableByteCount(long bytes, int accuracy) {
        if (bytes < 1024) return bytes + "B";
        // exp is floor(log base 1024 of bytes) and picks the unit letter. Example: 1536 bytes with
        // accuracy 1 gives exp 1, the letter K, and 1536/1024 = 1.5, so the result is "1.5K", with
        // no trailing B.
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        String pre = String.valueOf("KMGTPE".charAt(exp - 1));
        return String.format("%." + accuracy + "f%s", bytes / Math.pow(1024, exp), pre);
    }
}
