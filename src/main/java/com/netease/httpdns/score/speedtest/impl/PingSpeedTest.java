/*
 * Measures RTT by running the system ping command once and timing it. speedTest builds the command
 * and Ping.runCMD executes it, reading all standard output. The timing is accepted only when
 * isResultValid finds a reply line; any exception or invalid output becomes OCCUR_ERROR.
 */
package com.netease.httpdns.score.speedtest.impl;

import android.text.TextUtils;

import com.netease.httpdns.score.speedtest.BaseSpeedTest;
import com.netease.httpdns.score.speedtest.SpeedTestManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingSpeedTest extends BaseSpeedTest {


    @Override
    public int speedTest(String ip) {
        try {
            // Sends one echo request (-c1) with a one-byte payload (-s1) and a one-second deadline
            // (-w1).
            return Ping.runCMD("ping -c1 -s1 -w1 " + ip);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return SpeedTestManager.OCCUR_ERROR;
    }

    @Override
    public int getPriority() {
        // Priority 0, below the socket test's 10, so SpeedTestManager sorts this one after it.
        return 0;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    public static class Ping {
        private static final String TAG_BYTES_FROM = "bytes from ";

        /**
         * 执行命令并返回其耗时（毫秒），结果无效时返回 -1
         */
        public static int runCMD(String cmd) throws IOException,
                InterruptedException {
            // 获取Runtime实例
            Runtime rt = Runtime.getRuntime();
            cmd=cmd.trim();
            // 运行command
            long start=System.currentTimeMillis();
            // The measured span covers process start-up, the ping itself and process exit, not the
            // network round trip alone.
            Process process = rt.exec(cmd);
            try {
            process.waitFor();
            long end=System.currentTimeMillis();
            InputStream in = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in));
            StringBuilder sbStr = new StringBuilder();
            String line = null;
            // Lines are joined with no separator, which is enough for the substring check below.
            while (null != (line = reader.readLine()))
                sbStr.append(line);
            reader.close();
            String res=sbStr.toString().toLowerCase().trim();

            if(!isResultValid(res)){
                // 结果中不包含期望的字符串
                return SpeedTestManager.OCCUR_ERROR;
            }

            return (int) (end-start);

            } finally {
                // destroy also closes the process's three streams.
                process.destroy();
            }
        }

        private static boolean isResultValid(String res){
            // Requires the tag after position 0, so an empty result or output that starts with the
            // tag is rejected.
            return !TextUtils.isEmpty(res)&&res.indexOf(TAG_BYTES_FROM)>0;

        }
    }
}
