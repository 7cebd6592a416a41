/*
 * Shared constants for statistic group naming, log splitting, upload limits and timing.
 */
package com.netease.cloudmusic.core.statistic;

public class StatisticConst {
    public static final String DEFAULT_GROUP_NAME_SUFFIX = "_normal";
    public static final char SPLIT = (char) 1;
    public static final String SEP = "_";

    public static int MAX_UPLOAD_FILES_COUNT = 5;
    /**
     * One minute in milliseconds (60,000); public and non-final, so callers may change it.
     */
    public static int DEFAULT_SLOW_MAX_INTERVAL_TIME = 1 * 60 * 1000;
    public static final String MIGRATE_DIR_NAME = "migrate";

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long EXPIRED_TIME = 24 * 60 * 60 * 1000;
}
