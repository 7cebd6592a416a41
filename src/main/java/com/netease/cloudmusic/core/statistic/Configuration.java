/*
 * Holds the fixed settings of one file logger, filled in through a builder. obtain sets the three
 * required values (cache folder, flush folder, token), the chained setters add the optional ones,
 * and build copies them all into a Configuration. Optional fields that are never set keep the Java
 * defaults: null, or zero for the cache size and the flush timeout. The one exception is the
 * closing-token list, which becomes an empty list when it is null. The extra map and the token
 * list are stored by reference, so later changes the caller makes to them show through the
 * getters.
 */
package com.netease.cloudmusic.core.statistic;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Settings of one file logger: its cache, flush and history folders, token (user) and group, the
 * cache size and flush timeout that trigger a flush, extra upload data, the tokens whose files
 * are still to be sent, and the callback.
 */
class Configuration {
    private final String cacheDir;
    private final String flushDir;
    private final String historyDir;
    private final String token;
    private final String group;
    private final long cacheSize;
    private final long flushTimeoutMs;
    private final Map<String, Object> extra;
    private final List<String> closingTokens;
    private final Logger.Callback callback;

    /**
     * Every builder field is copied here, so a later setter call on the builder does not reach
     * this instance. The map and the list are still the same objects the builder held.
     */
    private Configuration(Builder builder) {
        cacheDir = builder.cacheDir;
        flushDir = builder.flushDir;
        historyDir = builder.historyDir;
        token = builder.token;
        group = builder.group;
        cacheSize = builder.cacheSize;
        flushTimeoutMs = builder.flushTimeoutMs;
        extra = builder.extra;
        // A null list becomes an immutable empty list, so callers can loop over getClosingTokens
        // without a null check.
        closingTokens = builder.closingTokens == null ? Collections.<String>emptyList() : builder.closingTokens;
        callback = builder.callback;
    }

    /**
     * Only the three arguments are set here, and a null token is passed through unchanged. The
     * result is a builder, so optional values can be chained before build.
     */
    static Builder obtain(String cacheDir, String flushDir, String token) {
        Builder builder = new Builder();
        builder.cacheDir = cacheDir;
        builder.flushDir = flushDir;
        builder.token = token;
        return builder;
    }

    String getCacheDir() {
        return cacheDir;
    }

    String getFlushDir() {
        return flushDir;
    }

    String getHistoryDir() {
        return historyDir;
    }

    String getToken() {
        return token;
    }

    String getGroup() {
        return group;
    }

    long getCacheSize() {
        return cacheSize;
    }

    long getFlushTimeoutMs() {
        return flushTimeoutMs;
    }

    Map<String, Object> getExtra() {
        return extra;
    }

    List<String> getClosingTokens() {
        return closingTokens;
    }

    Logger.Callback getCallback() {
        return callback;
    }

    /**
     * Each setter returns the builder for chaining, and calling one twice keeps the last value.
     * build can be called more than once; each call makes a new Configuration from the current
     * fields.
     */
    static class Builder {
        private String cacheDir;
        private String flushDir;
        private String historyDir;
        private String token;
        private String group;
        private long cacheSize;
        private long flushTimeoutMs;
        private Map<String, Object> extra;
        private List<String> closingTokens;
        private Logger.Callback callback;

        Builder historyDir(String historyDir) {
            this.historyDir = historyDir;
            return this;
        }

        Builder group(String group) {
            this.group = group;
            return this;
        }

        Builder cacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        Builder flushTimeoutMs(long flushTimeoutMs) {
            this.flushTimeoutMs = flushTimeoutMs;
            return this;
        }

        Builder extra(Map<String, Object> extra) {
            this.extra = extra;
            return this;
        }

        Builder closingTokens(List<String> closingTokens) {
            this.closingTokens = closingTokens;
            return this;
        }

        Builder callback(Logger.Callback callback) {
            this.callback = callback;
            return this;
        }

        Configuration build() {
            return new Configuration(this);
        }
    }
}
