package com.netease.cloudmusic.core.statistic;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One statistic log channel: writes logs to files and uploads them.
 */
public interface IStatisticStub {
    void log(String action, Object... values);

    void logJSON(String action, JSONObject jsonObject);

    void putOtherAppendLogInfo(String key, Serializable value);

    void removeOtherAppendLogInfo(String key);

    void shutdown();

    void forceUpload();

    void restart(StatisticConfiguration configuration);
}
