package com.netease.cloudmusic.module.load;

import android.content.Context;
import android.os.Bundle;

/**
 * One step of a LoadChain. doWork runs on the chain's worker thread with mInput set from its
 * LoadRequest (or, when the request has none, the previous step's output).
 */
public abstract class Worker {
    protected Context mContext;
    protected Bundle mInput;
    private LoadChain mChain;
    private LoadRequest mRequest;

    public Worker(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public abstract Result doWork();

    /**
     * Reports progress of this step to the chain's receivers.
     */
    protected void notifyProgressChanged(long progress, long total) {
        LoadChain chain = mChain;
        if (chain != null) {
            chain.notifyProgress(mRequest, progress, total);
        }
    }

    void attach(LoadChain chain, LoadRequest request, Bundle input) {
        mChain = chain;
        mRequest = request;
        mInput = input;
    }
}
