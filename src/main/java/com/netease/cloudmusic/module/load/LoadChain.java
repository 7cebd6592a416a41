/*
 * Holds an ordered list of LoadRequests that LoadManager.beginWith starts and then extends. load
 * hands the chain to LoadManager.start, which calls run on a pool thread. run attaches each step's
 * Worker, calls doWork, and passes each successful output on to the next step. Workers report
 * progress through notifyProgress, which broadcasts with the current request's transaction.
 */
package com.netease.cloudmusic.module.load;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests run one after another on a LoadManager thread. The first failing step ends the chain;
 * either way one TYPE_CHAIN_FINISHED broadcast tells the result.
 */
public class LoadChain {
    private static final String TAG = "load.LoadChain";

    private final LoadManager mManager;
    private final String mName;
    private final List<LoadRequest> mRequests = new ArrayList<>();

    LoadChain(LoadManager manager, String name, LoadRequest first) {
        mManager = manager;
        mName = name;
        mRequests.add(first);
    }

    public LoadChain then(LoadRequest request) {
        mRequests.add(request);
        return this;
    }

    /**
     * Starts the chain; ignored while a chain of the same name runs.
     */
    public void load() {
        mManager.start(this);
    }

    String getName() {
        return mName;
    }

    void run() {
        Bundle previousOutput = null;
        LoadRequest last = null;
        boolean success = true;
        for (LoadRequest request : mRequests) {
            last = request;
            Result result;
            try {
                Worker worker = request.worker;
                // A request's own input wins over the previous step's output. For steps A then B
                // with no input on B, B sees A's output, while a first step without input sees
                // null.
                worker.attach(this, request, request.input != null ? request.input : previousOutput);
                result = worker.doWork();
            } catch (Throwable e) {
                Log.e(TAG, mName + " step failed", e);
                result = null;
            }
            if (result == null || !result.isSuccess()) {
                success = false;
                break;
            }
            previousOutput = result.getOutput();
        }
        // The transaction comes from the step that stopped the chain, or from the final step on
        // success.
        Intent intent = mManager.newIntent(ReceivedResult.TYPE_CHAIN_FINISHED, mName, last == null ? null : last.transaction);
        intent.putExtra(LoadManager.EXTRA_STATE, success ? ReceivedResult.STATE_SUCCESS : ReceivedResult.STATE_FAILED);
        mManager.send(intent);
    }

    void notifyProgress(LoadRequest request, long progress, long total) {
        Intent intent = mManager.newIntent(ReceivedResult.TYPE_PROGRESS, mName, request == null ? null : request.transaction);
        intent.putExtra(LoadManager.EXTRA_PROGRESS, progress);
        intent.putExtra(LoadManager.EXTRA_TOTAL, total);
        mManager.send(intent);
    }
}
