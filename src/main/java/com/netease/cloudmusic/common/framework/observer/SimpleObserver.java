/*
 * A no-op DataObserver to override selectively; safe always returns true, so notifyByStatus
 * delivers every status callback to it.
 */
package com.netease.cloudmusic.common.framework.observer;

public class SimpleObserver<P, T, M> implements DataObserver<P, T, M> {

    @Override
    public boolean safe() {
        return true;
    }

    @Override
    public void onSuccess(P param, T result, M message) {

    }

    @Override
    public void onLoading(P param, T result, M message) {

    }

    @Override
    public void onFail(P param, T result, M message, Throwable t) {
    }

}
