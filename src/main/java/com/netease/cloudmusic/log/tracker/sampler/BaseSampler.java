package com.netease.cloudmusic.log.tracker.sampler;

/**
 * 采集器基类
 */
public abstract class BaseSampler {
    /**
     * 采集过程
     */
    public abstract void doSample();

    /**
     * 将采集结果转换成字符串
     *
     * @return 采集结果
     */
    public abstract String doDump();
}
