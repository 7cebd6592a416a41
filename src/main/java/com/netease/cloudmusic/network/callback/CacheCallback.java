package com.netease.cloudmusic.network.callback;

/**
 * 缓存读取回调
 */
public interface CacheCallback<T> {

    /**
     * 如果缓存命中，则会回调到onCacheGet
     *
     * @param data 返回解析后的实体类
     */
    void onCacheGet(T data);


}
