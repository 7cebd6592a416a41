/*
 * Throttles statistic uploads around midnight: intercept returns true to hold an upload back and
 * false to let it go. Inside 23:55–00:05 the first call starts a random delay and blocks. Later
 * calls pass once that delay has elapsed, and each pass starts a new delay. After the window, a
 * pending delay still blocks until it runs out, then the state resets. The lock serialises calls
 * so the timestamp, delay and flag change together.
 */
package com.netease.cloudmusic.core.statistic.encrypt;

import com.netease.cloudmusic.core.statistic.StatisticConfiguration;
import com.netease.cloudmusic.core.statistic.StatisticSettings;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 23点55分到0点5分之间延迟上传：
 * 每次延迟30秒加上随机的0到LOG_DELAY_RANDOM_TIME（未配置时为180）秒
 */
public class ZeroAMUploadInterceptor implements StatisticConfiguration.UploadInterceptor {

    private final Random mRandom = new Random();

    private Lock mLock;
    private volatile boolean mNeedDelay;
    private long mLastUploadTime;
    private long mDelayTime;

    public ZeroAMUploadInterceptor() {
        mLock = new ReentrantLock();
    }

    @Override
    public boolean intercept() {
        try {
            mLock.lock();

            if (atZeroAMRange()) {
                if (!mNeedDelay) {
                    mNeedDelay = true;
                    mLastUploadTime = System.currentTimeMillis();
                    mDelayTime = getUploadDelayTime();
                    return true;
                }

                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastUploadTime < mDelayTime) {
                    return true;
                } else {
                    mLastUploadTime = currentTime;
                    mDelayTime = getUploadDelayTime();
                    return false;
                }

            } else {
                if (!mNeedDelay) {
                    mDelayTime = 0;
                    return false;
                }

                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastUploadTime < mDelayTime) {
                    return true;
                } else {
                    mNeedDelay = false;
                    mDelayTime = 0;
                    return false;
                }
            }

        } finally {
            mLock.unlock();
        }
    }

    private long getUploadDelayTime() {
        // With the default bound, nextInt(180) gives 0–179, so the delay is 30–209 seconds,
        // returned in milliseconds.
        return (30 + mRandom.nextInt(StatisticSettings.LOG_DELAY_RANDOM_TIME > 0 ? StatisticSettings.LOG_DELAY_RANDOM_TIME : 180)) * 1000;
    }

    private boolean atZeroAMRange() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // 23:57 matches the first clause, 00:03 matches the second, and 00:06 and 23:54 match
        // neither.
        return (hour >= 23 && minute >= 55) || (hour <= 0 && minute <= 5);
    }

}
