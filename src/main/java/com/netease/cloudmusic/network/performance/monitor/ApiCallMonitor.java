/*
 * Scores API calls by duration: calls under 2250 ms are rewarded, calls over 4500 ms are
 * penalised, and positive scores shrink when throughput falls below the speed benchmark.
 */
package com.netease.cloudmusic.network.performance.monitor;

import com.netease.cloudmusic.network.performance.CallPerformanceRecorder;

import okhttp3.Call;

/**
 * 分数计算规则
 */
public class ApiCallMonitor extends AbsCallMonitor {

    public ApiCallMonitor(long callId, CallPerformanceRecorder recorder) {
        super(callId, recorder);
    }

    @Override
    protected float calculateMarkOnCallSuccess(Call call, long callTime, long byteSize) {
        // Zero duration returns 0 before any division by callTime.
        if (callTime == 0) {
            return 0;
        }

        long interpolation = 0;
        if (callTime <= CallPerformanceConst.CALL_TIME_GOOD_BENCH_MARK) {
            // interpolation 比较大，表示 callTime 越小
            interpolation = CallPerformanceConst.CALL_TIME_GOOD_BENCH_MARK - callTime;
        } else if (callTime > CallPerformanceConst.CALL_TIME_BAD_BENCH_MARK) {
            // Over 4500 ms the result is negative, e.g. 5500 ms gives -1000 and a mark of -1;
            // between the two benchmarks it stays 0.
            interpolation = CallPerformanceConst.CALL_TIME_BAD_BENCH_MARK - callTime;
        }

        float mark = interpolation / 1000.0f;

        // byeSize = 0 表示网络通信失败，走到这里的话，说明可能只是业务失败
        if (byteSize > 0 && mark > 0) {
            // 是否还要参考速度
            float speed = byteSize / (callTime + 0.0f);
            if (speed < CallPerformanceConst.CALL_SPEED_GOOD_BENCH_MARK) {
                // Example: 1250 ms with 3000 bytes gives a mark of 1.0 and a speed of 2.4, so the
                // mark becomes 1.0 × 2.4 / 6.6666665 ≈ 0.36.
                mark *= speed / CallPerformanceConst.CALL_SPEED_GOOD_BENCH_MARK;
            }
        }

        return mark;
    }

}
