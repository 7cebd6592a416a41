/*
 * Orders a list of IP strings by past and current reachability. sort loads each IP's stored
 * IPModel, or makes a new one, and probes it with a speed test. It records the rtt, a success or
 * error count and a timestamp, then writes the model back to the cache. ScoreManager grades the
 * models and returns their IPs best first. init must run before sort or any cache accessor, since
 * it creates all three managers.
 */
package com.netease.httpdns.score;

import android.content.Context;

import com.netease.httpdns.listener.ISort;
import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.cache.ScoreCacheManager;
import com.netease.httpdns.score.plugin.ScoreManager;
import com.netease.httpdns.score.speedtest.SpeedTestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScoreSort implements ISort {

    private ScoreCacheManager mScoreCacheManager;
    private ScoreManager mScoreManager;
    private SpeedTestManager mSpeedTestManager;

    /**
     * Holder idiom: the JVM builds INSTANCE on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private final static ScoreSort INSTANCE = new ScoreSort();
    }

    private ScoreSort() {
    }

    /**
     * Until this runs the three manager fields are null. Calling it again replaces them with new
     * instances, which drops the in-memory cache.
     */
    public void init(Context context) {
        mSpeedTestManager = new SpeedTestManager();
        mSpeedTestManager.init();
        mScoreCacheManager = new ScoreCacheManager(context);
        mScoreManager = new ScoreManager();
    }

    public static ScoreSort getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public List<String> sort(List<String> ips) {
        // Zero or one IP needs no ordering, so the input, even null, is returned unchanged and no
        // speed test runs.
        if (ips == null || ips.size() < 2) {
            return ips;
        }
        List<IPModel> ipModels = createIPModels(ips);
        for (IPModel ipModel : ipModels) {
            int rtt = mSpeedTestManager.speedTest(ipModel.ip);
            // Any result above -1, including 0, counts as a successful probe.
            boolean success = rtt > -1;
            if (success) {
                ipModel.rtt = String.valueOf(rtt);
                ipModel.successNum = String.valueOf(Integer.valueOf(ipModel.successNum) + 1);
                ipModel.finallySuccessTime = String.valueOf(System.currentTimeMillis());
            } else {
                // A failed probe stores 9999. SpeedTestPlugin rewards low rtt, so this IP gets
                // little or none of the speed score.
                ipModel.rtt = String.valueOf(9999);
                ipModel.errNum = String.valueOf(Integer.valueOf(ipModel.errNum) + 1);
                ipModel.finallyFailTime = String.valueOf(System.currentTimeMillis());
            }
            // Writing after every probe lets the counters build up across calls.
            mScoreCacheManager.insertModel(ipModel.ip, ipModel);
        }
        // ScoreManager sorts ipModels in place by grade and returns the IPs in that order.
        String[] ipScore = mScoreManager.serverIpScore(ipModels);
        return Arrays.asList(ipScore);
    }

    private List<IPModel> createIPModels(List<String> ips) {
        List<IPModel> ipModels = new ArrayList<>();
        for (int i = 0; i < ips.size(); i++) {
            String ip = ips.get(i);
            IPModel temp = mScoreCacheManager.getIPModel(ip);
            if (temp == null) {
                temp = new IPModel(ip);
            }
            ipModels.add(temp);
        }
        return ipModels;
    }

    public List<IPModel> getAllMemoryCache() {
        return mScoreCacheManager.getAllMemoryCache();
    }

    public void clearMemory() {
        mScoreCacheManager.clearMemoryCache();
    }

    public IPModel getIPModel(String ip) {
        return mScoreCacheManager.getIPModel(ip);
    }
}
