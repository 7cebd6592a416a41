package com.netease.cloudmusic.log.tracker;

import com.netease.cloudmusic.log.tracker.state.IState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request for the trackers' states within [startTime, endTime]. Each tracker answers once
 * through finish (from its own thread); when the expected number of answers is in, the listener
 * gets them all, by tracker name.
 */
public class AssembleOrder {

    public interface OnAssembledListener {
        void onAssembled(AssembleOrder order, Map<String, IState> states);
    }

    private final long mStartTime;
    private final long mEndTime;
    private final int mExpected;
    private final OnAssembledListener mListener;
    private final Map<String, IState> mStates = new LinkedHashMap<>();
    private int mFinished;

    public AssembleOrder(long startTime, long endTime, int expected, OnAssembledListener listener) {
        mStartTime = startTime;
        mEndTime = endTime;
        mExpected = expected;
        mListener = listener;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /**
     * A tracker's answer; state may be null when it has nothing for the window.
     */
    public void finish(String name, IState state) {
        Map<String, IState> done = null;
        synchronized (this) {
            mStates.put(name, state);
            mFinished++;
            if (mFinished == mExpected) {
                done = new LinkedHashMap<>(mStates);
            }
        }
        if (done != null && mListener != null) {
            mListener.onAssembled(this, done);
        }
    }
}
