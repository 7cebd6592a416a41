package com.netease.cloudmusic.service.api;

/**
 * Statistics the host app provides under the name "statistic": one event with its key-value pairs.
 */
public interface IStatisticService {

    /**
     * Logs action with the key-value pairs kv (key, value, key, value, ...).
     */
    void log3(String action, Object... kv);
}
