package com.netease.httpdns.http;

import com.netease.httpdns.module.NAHttpEntity;

import java.util.Map;

/**
 * Lets the app send the SDK's GET requests itself (null when the request failed).
 */
public interface IHttpRequest {
    NAHttpEntity doHttpWithGet(String url, Map<String, String> headers);
}
