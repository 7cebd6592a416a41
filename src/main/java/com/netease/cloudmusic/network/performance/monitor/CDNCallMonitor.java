/*
 * Scores CDN calls by download speed in bytes per millisecond and counts a socket closed after the
 * response began as a success rather than a failure.
 */
package com.netease.cloudmusic.network.performance.monitor;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.network.performance.CallPerformanceRecorder;

import java.io.IOException;
import java.net.SocketException;

import okhttp3.Call;

/**
 * CDN 打点规则
 */
public class CDNCallMonitor extends AbsCallMonitor {

    public CDNCallMonitor(long callId, CallPerformanceRecorder recorder) {
        super(callId, recorder);
    }

    @Override
    protected float calculateMarkOnCallSuccess(Call call, long callTime, long byteSize) {
        // Zero bytes give speed 0 and a fixed -2; this is also what the failure path's zero-byte
        // call returns.
        float speed = byteSize / (callTime + 0.0f);
        if(speed == 0) {
            // 如果没读取到数据
            return -2;
        }

        float mark;
        // Below the benchmark the score is negative and capped at -2, e.g. speed 5 gives about
        // -1.33 and speed 3.3333333 gives -2; at or above it, speed 13.333333 gives 2, the cap.
        if (speed < CallPerformanceConst.CALL_SPEED_GOOD_BENCH_MARK) {
            // 低于基准速度，速度越快，得分越高，由 Math.max 限制最低为 -2
            mark = (CallPerformanceConst.CALL_SPEED_GOOD_BENCH_MARK / speed) * -1;
            mark = Math.max(-2, mark);
        } else {
            // 高于基准速度，速度越快，分数越高，由 Math.min 限制最高为 2
            mark = speed / CallPerformanceConst.CALL_SPEED_GOOD_BENCH_MARK;
            mark = Math.min(CallPerformanceConst.CALL_SUCCESS_BASIC_MACK, mark);
        }
        return mark;
    }

    @Override
    protected float calculateMarkOnCallFailure(Call call, @Nullable IOException ioe, long callTime) {
        // 这里需要根据错误去给出相应的分值

        //  过滤掉 长连接才会有的特殊错误
        if(mCallInfo.getRequestStartTimeToResponseStartTime() > 0 && ioe instanceof SocketException) {
            // This applies only when mCallInfo's request-to-response time is positive and the
            // message mentions "closed"; the score then comes from the bytes already received.
            // Other failures use the base rules, whose min with this class's zero-byte -2 means an
            // UnknownHostException or a cancel ends at -2 while an unmatched IOException stays -5.
            if(ioe.getMessage() != null && ioe.getMessage().contains("closed")) {
                // java.net.SocketException: Socket closed
                // 这种错误，直接算成功的用时，避免无谓的错误打点
                return calculateMarkOnCallSuccess(call, callTime, mCallInfo.getResponseByteCount());
            }
        }

        // 回到父类基础实现
        return super.calculateMarkOnCallFailure(call, ioe, callTime);
    }
}
