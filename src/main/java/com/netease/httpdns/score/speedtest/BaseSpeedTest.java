package com.netease.httpdns.score.speedtest;

/**
 * A speed test with a priority (higher runs first) that can be switched off.
 */
public abstract class BaseSpeedTest implements ISpeedTest {
    public abstract int getPriority();

    public abstract boolean isActive();
}
