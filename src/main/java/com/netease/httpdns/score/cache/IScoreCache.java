package com.netease.httpdns.score.cache;

import com.netease.httpdns.module.IPModel;

import java.util.List;

/**
 * Keeps the scoring data of each IP, in memory and on disk.
 */
public interface IScoreCache {
    IPModel getIPModel(String ip);

    void insertModel(String ip, IPModel model);

    void addMemoryCache(String ip, IPModel model);

    void clearAllCache();

    void clearMemoryCache();

    List<IPModel> getAllMemoryCache();
}
