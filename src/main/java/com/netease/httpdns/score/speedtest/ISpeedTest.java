package com.netease.httpdns.score.speedtest;

/**
 * Measures how fast an IP answers (milliseconds; negative when it does not).
 */
public interface ISpeedTest {
    int speedTest(String ip);
}
