package com.netease.cloudmusic.module.load;

import android.os.Bundle;

/**
 * What a Worker's doWork returns: code SUCCESS or FAILURE, and its output (may be null).
 */
public class Result {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;

    private final int code;
    private final Bundle output;

    public Result(int code, Bundle output) {
        this.code = code;
        this.output = output;
    }

    public int getCode() {
        return code;
    }

    public Bundle getOutput() {
        return output;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
