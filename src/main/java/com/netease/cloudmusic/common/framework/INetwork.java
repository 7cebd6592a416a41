/*
 * Fetches a JSON object from a URL, given a map of string parameters.
 */
package com.netease.cloudmusic.common.framework;

import java.util.Map;

import org.json.JSONObject;

public interface INetwork {
    JSONObject fetchDataFromNetwork(String url, Map<String, String> params);
}
