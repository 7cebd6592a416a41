/*
 * Tunable statistic limits and delays, held as public, mutable static ints.
 */
package com.netease.cloudmusic.core.statistic;

public class StatisticSettings {
    public static int MAX_LOG_COUNT_PER_DAY = 2000 * 1000;
    public static int LOG_DELAY_RANDOM_TIME = 10 * 60;
    public static int UPLOAD_DELAY_TIME = 5 * 1000;
}
