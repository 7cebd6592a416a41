/*
 * Limits log writes per fixed time window: each call counts one. Once more than mExpire
 * milliseconds have passed since the window began, the window restarts and the count resets to
 * zero. With a limit of N, the (N+1)th call in a window returns true.
 */
package com.netease.cloudmusic.core.statistic.encrypt;

import com.netease.cloudmusic.core.statistic.StatisticConfiguration;
import com.netease.cloudmusic.core.statistic.StatisticSettings;

import java.util.concurrent.atomic.AtomicLong;

public class DefaultStatisticLogCounter implements StatisticConfiguration.StatisticLogCounter {
    private final AtomicLong mBeginTime = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong mCount = new AtomicLong(0);
    private final long mExpire;

    public DefaultStatisticLogCounter(final long expire) {
        mExpire = expire;
    }

    @Override
    public boolean countAndCheckLimit() {
        if ((System.currentTimeMillis() - mBeginTime.get()) > mExpire) {
            mBeginTime.set(System.currentTimeMillis());
            mCount.set(0);
        }
        return (mCount.incrementAndGet()) > StatisticSettings.MAX_LOG_COUNT_PER_DAY;
    }
}
