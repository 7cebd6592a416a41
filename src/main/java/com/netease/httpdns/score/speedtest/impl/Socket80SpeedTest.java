/*
 * Measures RTT as the time a TCP connection to port 80 of the given IP takes to open, giving up
 * after TIMEOUT (5000 ms). The socket is closed on every path, and a failed or timed-out connect
 * returns OCCUR_ERROR.
 */
package com.netease.httpdns.score.speedtest.impl;

import com.netease.httpdns.score.speedtest.BaseSpeedTest;
import com.netease.httpdns.score.speedtest.SpeedTestManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 通过对服务器 ip 地址的 80 端口发起请求，时间不超过 5s
 */
public class Socket80SpeedTest extends BaseSpeedTest {

    private static final int TIMEOUT = 5 * 1000;

    @Override
    public int speedTest(String ip) {
        Socket client = null;
        try {
            long start = System.currentTimeMillis();
            client = new Socket();
            client.connect(new InetSocketAddress(ip,80), TIMEOUT);
            long end = System.currentTimeMillis();

            return (int)(end - start);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return SpeedTestManager.OCCUR_ERROR;
    }

    @Override
    public int getPriority() {
        // Priority 10, above ping's 0, so SpeedTestManager probes this test first.
        return 10;
    }

    @Override
    public boolean isActive() {
        return true;
    }
}
