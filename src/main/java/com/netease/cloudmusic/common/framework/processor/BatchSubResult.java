/*
 * Holds an int code and the data from one batch sub-task; both fields are final.
 */
package com.netease.cloudmusic.common.framework.processor;

public class BatchSubResult<T> {
    public final int code;
    public final T data;

    public BatchSubResult(int code, T data) {
        this.code = code;
        this.data = data;
    }

}
