/*
 * Immutable record of one ObservableData update: the request param, data, message, status code and
 * error.
 */
package com.netease.cloudmusic.common.framework.viewmodel;

/**
 * @see ObservableData
 */
class DataWrapper<P, T, M> {
    final int status;
    final Throwable error;
    final T data;
    final M message;
    final P param;

    DataWrapper(P param, T data, M msg, int status, Throwable error) {
        this.param = param;
        this.data = data;
        message = msg;
        this.status = status;
        this.error = error;
    }
}
