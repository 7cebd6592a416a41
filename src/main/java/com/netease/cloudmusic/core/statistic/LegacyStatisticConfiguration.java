package com.netease.cloudmusic.core.statistic;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Settings of a plain (legacy) statistic channel: where its files live, how a log line is made
 * and uploaded, what may hold uploads back, and the broadcast that rotates its files.
 */
public class LegacyStatisticConfiguration {

    public interface Callback {
        /**
         * Uploads one zipped batch for the user whose cookie is given; true when accepted.
         */
        boolean uploadLogSync(byte[] data, String cookie);

        String generateLog(String action, JSONObject json, Map<String, Object> extra, long time);
    }

    public Callback callback;
    public StatisticConfiguration.UploadInterceptor uploadInterceptor;
    public String fileRoot;
    public String rotateReceiverAction;

    public LegacyStatisticConfiguration() {
    }

    public LegacyStatisticConfiguration(String fileRoot, Callback callback) {
        this.fileRoot = fileRoot;
        this.callback = callback;
    }
}
