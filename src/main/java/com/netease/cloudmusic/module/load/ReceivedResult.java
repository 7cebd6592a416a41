package com.netease.cloudmusic.module.load;

import android.os.Bundle;

/**
 * A LoadManager broadcast, parsed. type TYPE_CHAIN_FINISHED: state STATE_SUCCESS when every step
 * succeeded, STATE_FAILED when one failed; transaction is the transaction of the last step run.
 * type TYPE_PROGRESS: progress/total of the running step.
 */
public class ReceivedResult {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_CHAIN_FINISHED = 1;
    public static final int TYPE_PROGRESS = 2;

    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    public int type;
    public int state;
    public String name;
    public Bundle transaction;
    public long progress;
    public long total;
}
