package com.netease.cloudmusic.common.framework.observer;

/**
 * 数据监听器。<p/>
 *
 *
 * @param <P> 请求参数
 * @param <T> 请求返回数据
 */
public interface DataObserver<P, T, M> {

    void onSuccess(P param, T data, M message);

    void onLoading(P param, T data, M message);

    void onFail(P param, T data, M message, Throwable t);

    /**
     * The delay observers replay a deferred success only while this returns true.
     */
    boolean safe();

}
