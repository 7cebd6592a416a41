/*
 * Shared thresholds for the call scorers: times in milliseconds, speed in bytes per millisecond,
 * and the cap on CDN success scores.
 */
package com.netease.cloudmusic.network.performance.monitor;

interface CallPerformanceConst {

    // 好的基准时间
    long CALL_TIME_GOOD_BENCH_MARK = 2250;

    // 坏的基准时间
    long CALL_TIME_BAD_BENCH_MARK = 4500;

    // 好的基准速度
    float CALL_SPEED_GOOD_BENCH_MARK = 6.6666665f;

    // 成功请求的基础分， 值越高分越高
    float CALL_SUCCESS_BASIC_MACK = 2;
}
