/*
 * Holds the web cache settings (context, version checker, cache manager, base file path and
 * domains to intercept), filled through Builder and read by the cache code. build copies the
 * builder's current fields once, so later builder calls don't change a built config. Nothing is
 * checked, so any field left unset stays null. After build only the context can be replaced.
 */
package com.netease.cloudmusic.module.webcache;

import android.content.Context;

import com.netease.cloudmusic.module.webcache.cache.ICacheManager;
import com.netease.cloudmusic.module.webcache.versionchecker.IVersionChecker;

import java.util.List;

public class CacheConfig {

    private Context context;
    private IVersionChecker versionChecker;
    private String baseFilePath;
    /**
     * The list object passed to the builder is kept as the same reference, so later changes to it
     * are seen by SailfishCache, which reads it on every URL check; null means no URL is
     * intercepted.
     */
    private List<String> interceptDomains;
    private ICacheManager cacheManager;

    private CacheConfig(Builder builder) {
        this.context = builder.context;
        this.versionChecker = builder.versionChecker;
        this.cacheManager = builder.cacheManager;
        this.baseFilePath = builder.baseFilePath;
        this.interceptDomains = builder.interceptDomains;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replacing the context here doesn't affect a SailfishCache already initialised, since init
     * copied the context into its own field.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public IVersionChecker getVersionChecker() {
        return versionChecker;
    }

    public String getBaseFilePath() {
        return baseFilePath;
    }

    public List<String> getInterceptDomains() {
        return interceptDomains;
    }

    public ICacheManager getCacheManager() {
        return cacheManager;
    }

    public static class Builder {

        private Context context;
        private IVersionChecker versionChecker;
        private ICacheManager cacheManager;
        private String baseFilePath;
        private List<String> interceptDomains;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setVersionChecker(IVersionChecker versionChecker) {
            this.versionChecker = versionChecker;
            return this;
        }

        public Builder setCacheManager(ICacheManager cacheManager) {
            this.cacheManager = cacheManager;
            return this;
        }

        public Builder setBaseFilePath(String baseFilePath) {
            this.baseFilePath = baseFilePath;
            return this;
        }

        public Builder setInterceptDomains(List<String> interceptDomains) {
            this.interceptDomains = interceptDomains;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
