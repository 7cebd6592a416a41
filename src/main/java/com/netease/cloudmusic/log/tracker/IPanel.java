package com.netease.cloudmusic.log.tracker;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.INoProguard;

/**
 * The debug panel service: debug builds mirror every statistic event to it.
 */
public interface IPanel extends INoProguard {

    void log(String action, JSONObject json);

    /**
     * values are alternating keys and values.
     */
    void log(String action, Object... values);
}
