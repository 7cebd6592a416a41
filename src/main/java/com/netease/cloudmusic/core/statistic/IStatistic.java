package com.netease.cloudmusic.core.statistic;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The statistics service (ServiceFacade key IStatistic.class): BI logs, developer logs ("sysdebug")
 * and APM logs ("mam").
 */
public interface IStatistic {
    void logJSON(String action, JSONObject jsonObject);

    void logJSONWithMspm(String action, String mspm, JSONObject jsonObject);

    void log(String action, Object... values);

    void logWithMspm(String action, String mspm, Object... values);

    void logDevBI(String mspm, Object... extra);

    void logApm(JSONObject jsonObject);

    void forceUpload(boolean onlyApm);

    void putOtherAppendLogInfo(String key, Serializable value);

    void removeOtherAppendLogInfo(String key);
}
