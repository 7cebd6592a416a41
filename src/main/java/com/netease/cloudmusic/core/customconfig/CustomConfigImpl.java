/*
 * Fetches the app's custom configuration from the "appcustomconfig/get" API and stores its data
 * object as JSON in preferences. getCustomSettingConfig parses that cached JSON once and then
 * walks nested keys in memory. The stored copy changes only through init, while reads use whatever
 * was cached when they first ran.
 */
package com.netease.cloudmusic.core.customconfig;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.icustomconfig.ICustomConfig;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.network.exception.CMNetworkIOException;
import com.netease.cloudmusic.network.exception.HttpRequestException;

import org.renrevo.android.treasure.TreasurePreferences;

class CustomConfigImpl implements ICustomConfig {

    private static final String TAG = "CustomConfigImpl";
    //平台自定义设置的配置信息
    private volatile JSONObject mPlatformCustomSettingConfig;
    private static final String PREFERENCE_NAME = "com.netease.cloudmusic.core.customconfig.CUSTOMCONFIG";
    private static final String PREFERENCE_KEY = "config";

    @Override
    public void init() {
        try {
            String configJson = ServiceFacade.get(INetworkService.class).api("appcustomconfig/get", null);
            JSONObject object = JSONObject.parseObject(configJson);
            // Only a response code of 200 leads to the cache being written; the stored value is
            // the "data" object alone.
            if (object.getIntValue("code") != 200) {
                throw new HttpRequestException("code not 200");
            }
            saveCache(object.getJSONObject("data").toString());
        } catch (CMNetworkIOException e) {
            e.printStackTrace();
            Log.w(TAG, "can't get customconfig");
        }
    }

    private String readCache() {
        // With nothing stored, the default "{}" makes every lookup return its default value.
        return getSP().getString(PREFERENCE_KEY, "{}");
    }

    private void saveCache(String config) {
        getSP().edit().putString(PREFERENCE_KEY, config).apply();
    }

    private TreasurePreferences getSP() {
        return TreasurePreferences.getInstance(ApplicationWrapper.getInstance(), PREFERENCE_NAME);
    }

    @Override
    public <T> T getCustomSettingConfig(T defaultValue, String... names) {
        // Double-checked locking with the volatile field makes sure the cache is parsed only once,
        // even when several threads read at the same time.
        if (mPlatformCustomSettingConfig == null) {
            synchronized (CustomConfigImpl.class) {
                if (mPlatformCustomSettingConfig == null) {
                    mPlatformCustomSettingConfig = JSON.parseObject(readCache());
                }
            }
        }
        JSONObject object = mPlatformCustomSettingConfig;
        // Each name except the last selects a nested object. With {"a":{"b":5}}, the names
        // ("a","b") return 5, a missing "a" returns the default, and an empty names array skips
        // the loop and returns the default.
        for (int i = 0; i < names.length; i++) {
            if (i == names.length - 1) {
                if (object.containsKey(names[i])) {
                    try {
                        return (T) object.get(names[i]);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                        return defaultValue;
                    }
                } else {
                    return defaultValue;
                }
            } else {
                object = object.getJSONObject(names[i]);
                if (object == null) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
}
