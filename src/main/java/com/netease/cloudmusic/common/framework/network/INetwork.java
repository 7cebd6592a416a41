/*
 * Declares one call that fetches a URL with string parameters and returns the reply as a JSON
 * object.
 */
package com.netease.cloudmusic.common.framework.network;

import java.util.Map;

import org.json.JSONObject;

public interface INetwork {

    JSONObject fetchDataFromNetwork(String url, Map<String, String> params);

}
