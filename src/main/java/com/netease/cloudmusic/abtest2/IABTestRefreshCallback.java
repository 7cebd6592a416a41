/*
 * Receives the fetched configs as a JSON array after a non-empty refresh.
 */
package com.netease.cloudmusic.abtest2;

import org.json.JSONArray;

public interface IABTestRefreshCallback {
    void onRefreshCallback(JSONArray jsonArray);
}
