/*
 * Picks one speed-test strategy and forwards every RTT request to it. The constructor registers
 * the port-80 socket test and the ping test. init sorts them by descending priority and probes the
 * first entry of DNSRequestUrl.REQUEST_URL with each active test in turn, keeping the first test
 * that reports an RTT. init must run before speedTest, because mSpeedTest is only assigned there.
 */
package com.netease.httpdns.score.speedtest;

import com.netease.httpdns.configuration.DNSRequestUrl;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.score.speedtest.impl.PingSpeedTest;
import com.netease.httpdns.score.speedtest.impl.Socket80SpeedTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpeedTestManager implements ISpeedTest {

    public static final int OCCUR_ERROR = -1;
    public static final int MAX_OVERTIME_RTT = 9999;


    private List<BaseSpeedTest> mSpeedTests;
    /**
     * Set to the highest-priority test before the probe loop, so that test stays selected when no
     * probe succeeds.
     */
    private BaseSpeedTest mSpeedTest;

    public SpeedTestManager() {
        mSpeedTests = new ArrayList<>();
        mSpeedTests.add(new Socket80SpeedTest());
        mSpeedTests.add(new PingSpeedTest());
    }

    /**
     * 测速模块初始化，目标为查找出当前系统支持的测速方式中是否有较标准的方式
     */
    public void init() {

        sort();

        // 默认使用优先级最高的模块
        mSpeedTest = mSpeedTests.get(0);
        String ip = DNSRequestUrl.REQUEST_URL[0];

        for (BaseSpeedTest speedTest : mSpeedTests) {

            if (!speedTest.isActive()) {
                continue;
            }

            DNSLog.d("测速模块 " + speedTest.getClass().getSimpleName() + " 启动, 优先级： " + speedTest.getPriority() + ", ip 地址 " + ip);

            int rtt = speedTest.speedTest(ip);

            DNSLog.d("测速模块 " + speedTest.getClass().getSimpleName() + " 结束, 测速 RTT = " + rtt);

            // OCCUR_ERROR is -1, so any RTT from 0 upward counts as success.
            if (rtt > OCCUR_ERROR) {
                mSpeedTest = speedTest;
                DNSLog.d("SpeedTest = "+ mSpeedTest.getClass().getSimpleName());
                break;
            }

        }

    }


    @Override
    public int speedTest(String ip) {
        return mSpeedTest.speedTest(ip);
    }

    private void sort() {
        Collections.sort(mSpeedTests, new Comparator<BaseSpeedTest>() {
            @Override
            public int compare(BaseSpeedTest lhs, BaseSpeedTest rhs) {
                if (lhs != null && rhs != null) {
                    // Reversed subtraction puts the highest priority first: socket (10) against
                    // ping (0) gives 0 - 10 = -10, so the socket test sorts first.
                    return rhs.getPriority() - lhs.getPriority();
                }
                return 0;
            }
        });
    }
}
