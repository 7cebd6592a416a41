/*
 * Gates an expensive detail sample behind a five-minute spacing and a subclass check: doSample
 * resets mSampled, and only when more than 300000 ms have passed and needSample() agrees does it
 * run doDetailSample, record the time and set mSampled.
 */
package com.netease.cloudmusic.log.tracker.sampler;

/**
 * 细粒度收集器
 * 在有必要的情况下，可以做深度采集
 */
public abstract class DetailSampler extends BaseSampler {

    private long mLastSampleTime = 0;
    private static final int DETAIL_INTERVAL = 5 * 60 * 1000;
    protected boolean mSampled = false;

    /**
     * @return true 表示本次需要细粒度采集
     */
    protected abstract boolean needSample();

    /**
     * 细粒度采集
     */
    protected abstract void doDetailSample();

    @Override
    public void doSample() {
        long now = System.currentTimeMillis();
        mSampled = false;
        if (now - mLastSampleTime > DETAIL_INTERVAL) {
            if (needSample()) {
                doDetailSample();
                mLastSampleTime = now;
                mSampled = true;
            }
        }
    }
}
