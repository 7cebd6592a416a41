/*
 * String settings assembled with Builder and read by key; get returns null for absent keys, and a
 * repeated config call for one key keeps the last value.
 */
package com.netease.cloudmusic.share.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareConfig {

    private Map<String, String> configMap;

    public ShareConfig(Builder builder) {
        // Takes the builder's map itself, not a copy, so config calls made on the builder after
        // build still change this instance.
        this.configMap = builder.configMap;
    }

    public String get(String key) {
        return configMap.get(key);
    }

    public static class Builder {

        private Map<String, String> configMap = new HashMap<>();

        public Builder config(String key, String value) {
            configMap.put(key, value);
            return this;
        }

        public ShareConfig build() {
            return new ShareConfig(this);
        }

    }

}
