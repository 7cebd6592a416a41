/*
 * Field-name constants shared by BI log events, such as the mspm key.
 */
package com.netease.cloudmusic.core.statistic;

public class StatisticField {
    //BI埋点公用字段定义
    public static final String MSPM = "mspm";
}
