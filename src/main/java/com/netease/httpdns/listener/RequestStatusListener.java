package com.netease.httpdns.listener;

import java.util.List;
import java.util.Map;

/**
 * Told how each request to the DNS servers went.
 */
public interface RequestStatusListener {
    void requestSuccess(String url, String host, int code, String body, Map<String, List<String>> hostIps);

    void requestFailed(String host, int code, String msg);
}
