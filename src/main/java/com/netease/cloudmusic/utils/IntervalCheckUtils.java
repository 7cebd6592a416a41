/*
 * Rate-limits recurring actions by storing, per record string, the last check time, a success
 * count and the last day checked. All three live in one SharedPreferences file, each under its own
 * key prefix. The checkInterval overloads read the stored time, usually overwrite it with the
 * current time, then compare the gap with the interval. The count variant also stops once its
 * limit is reached and raises the count only on success. checkTodayRecord and updateTodayRecord
 * form a separate once-a-day pair that compares local date strings.
 */
package com.netease.cloudmusic.utils;

import android.content.SharedPreferences;

import java.util.Calendar;

public class IntervalCheckUtils {

    /**
     * 检查文件
     */
    private static final String INTERVAL_CHECK_FILE = "interval_check_file";

    /**
     * 记录检查时间
     */
    private static final String INTERVAL_LAST_CHECK_PREFIX = "INTERVAL_LAST_CHECK_PREFIX_";

    /**
     * 检查次数
     */
    private static final String INTERVAL_CHECK_COUNT_PREFIX = "INTERVAL_CHECK_COUNT_PREFIX_";

    /**
     * 每日检查记录
     */
    private static final String CHECK_TODAY_RECORD_PREFIX = "CHECK_TODAY_RECORD_PREFIX_";

    /**
     * 检查是否满足间隔
     *
     * @param record              标示字符串
     * @param ifIgnoreFirstChecke 是否忽略首次检查
     * @param intervalMillisecond 间隔毫秒
     * @return 如果间隔时间大于intervalMillisecond则返回true,否则返回false
     */
    public static boolean checkInterval(String record, boolean ifIgnoreFirstChecke, long intervalMillisecond) {
        //获取上次检查时间
        long lasttime = getLastTime(record);
        //获取当前时间
        long curtime = System.currentTimeMillis();
        //更新最近检查时间
        updateLastTime(record, curtime);
        //判断是否会检查首次检查
        if (ifIgnoreFirstChecke && lasttime == 0) {
            // The time was already saved above, so a first call that returns false here still
            // starts the interval. Each call stores the current time before deciding, so the gap
            // is measured from the previous call, whether or not that call passed. With a 60000 ms
            // interval and calls every 30000 ms, no call after the first ever passes.
            return false;
        }
        // A record never written reads as time 0, so without the ignore flag the gap is the whole
        // clock value and the first call passes.
        if (curtime - lasttime > intervalMillisecond) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否满足间隔+试验次数
     *
     * @param record              标示字符串
     * @param ifIgnoreFirstChecke 是否忽略首次检查
     * @param intervalMillisecond 间隔毫秒
     * @param checkCount          检查次数
     * @return 如果间隔时间大于intervalMillisecond并且当前检查次数小于checkCount则返回true,否则返回false
     */
    public static boolean checkInterval(String record, boolean ifIgnoreFirstChecke, long intervalMillisecond, int checkCount) {
        //获取当前次数
        int curCount = getCurCount(record);
        //获取下次的次数
        int setCount = curCount + 1;
        //检查是满足检查时间，并且当前检查次数小于次数则返回true
        return IntervalCheckUtils.checkInterval(record, ifIgnoreFirstChecke, intervalMillisecond, checkCount, curCount, setCount, true);
    }

    /**
     * 检查是否满足间隔+试验次数
     *
     * @param record              标示字符串
     * @param ifIgnoreFirstChecke 是否忽略首次检查
     * @param intervalMillisecond 间隔毫秒
     * @param checkCount          检查次数
     * @param curCount            当前次数
     * @param setCount            下一次数
     * @param ifUpdateCount       是否更新检查时间与次数
     * @return 如果间隔时间大于intervalMillisecond并且当前检查次数小于次数则返回true,否则返回false
     */
    public static boolean checkInterval(String record, boolean ifIgnoreFirstChecke, long intervalMillisecond, int checkCount, int curCount, int setCount, boolean ifUpdateCount) {
        //获取上次检查时间
        long lasttime = getLastTime(record);
        //获取当前时间
        long curtime = System.currentTimeMillis();
        //更新最近检查时间
        if (ifUpdateCount) {
            // With ifUpdateCount false the call only reads and writes nothing.
            updateLastTime(record, curtime);
        }
        //判断是否会检查首次检查
        if (ifIgnoreFirstChecke && lasttime == 0) {
            return false;
        }

        // The limit is checked after the time was saved, so a call over the limit still restarts
        // the interval.
        if (curCount >= checkCount) {
            return false;
        }

        if (curtime - lasttime > intervalMillisecond) {
            //更新放入的次数
            if (ifUpdateCount) {
                // The count rises only when the interval test passes. The four-argument overload
                // passes the stored count plus one.
                IntervalCheckUtils.updateCurCount(record, setCount);
            }
            return true;
        }
        return false;
    }

    /**
     * @param record 标示字符串
     */
    public static int getCurCount(String record) {
        SharedPreferences sf = PreferenceUtils.getPreference(INTERVAL_CHECK_FILE);
        // A record never written reads as 0.
        return sf.getInt(INTERVAL_CHECK_COUNT_PREFIX + record, 0);
    }

    /**
     * @param record 标示字符串
     * @param count  次数
     */
    public static void updateCurCount(String record, int count) {
        SharedPreferences sf = PreferenceUtils.getPreference(INTERVAL_CHECK_FILE);
        // apply writes in the background, but a later read through the same SharedPreferences
        // instance already sees the new value.
        sf.edit().putInt(INTERVAL_CHECK_COUNT_PREFIX + record, count).apply();
    }

    /**
     * @param record 标示字符串
     */
    public static long getLastTime(String record) {
        SharedPreferences sf = PreferenceUtils.getPreference(INTERVAL_CHECK_FILE);
        return sf.getLong(INTERVAL_LAST_CHECK_PREFIX + record, 0L);
    }

    /**
     * @param record   标示字符串
     * @param lasttime 最近更新时间
     */
    public static void updateLastTime(String record, long lasttime) {
        SharedPreferences sf = PreferenceUtils.getPreference(INTERVAL_CHECK_FILE);
        sf.edit().putLong(INTERVAL_LAST_CHECK_PREFIX + record, lasttime).apply();
    }

    /**
     * @param record 标示字符串
     */
    public static void updateLastTime(String record) {
        SharedPreferences sf = PreferenceUtils.getPreference(INTERVAL_CHECK_FILE);
        sf.edit().putLong(INTERVAL_LAST_CHECK_PREFIX + record, System.currentTimeMillis()).apply();
    }

    /**
     * 检查是否是今天的记录
     */
    public static boolean checkTodayRecord(String record) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months start at 0, so adding 1 gives the usual month number. The string has no
        // zero padding and follows the device's default time zone.
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        String curDayStr = year + "-" + month + "-" + date;
        SharedPreferences sf = PreferenceUtils.getPreference(INTERVAL_CHECK_FILE);
        String lastDayStr = sf.getString(CHECK_TODAY_RECORD_PREFIX + record, "");
        // An unset record reads as an empty string, which never equals a date, so the result is
        // false.
        if (lastDayStr.equals(curDayStr)) {
            return true;
        }
        return false;
    }

    /**
     * 今天已检查
     */
    public static void updateTodayRecord(String record) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        // This string must be built exactly as in checkTodayRecord, or a stored day would never
        // match.
        String curDayStr = year + "-" + month + "-" + date;
        SharedPreferences sf = PreferenceUtils.getPreference(INTERVAL_CHECK_FILE);
        sf.edit().putString(CHECK_TODAY_RECORD_PREFIX + record, curDayStr).apply();
    }
}
