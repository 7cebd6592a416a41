/*
 * Turns button clicks into gift sends, batching rapid clicks into a combo. onClick adds up the
 * counts, asks the OnButtonEvent callback whether combos are allowed, and either sends at once or
 * sends the running total every second with a shared burst id. A timeout Runnable on the Handler
 * fires 1.5 s after the last click, sends what is left, and returns the state to STATE_SEND.
 * onFailed collects failed counts for the current burst, and the next click adds them back.
 */
package com.netease.shengbo.gift.send.before;

import android.os.Handler;

import com.netease.cloudmusic.utils.StringUtils;

public class SendInRowHelper<T> {

    public static final long SEND_TIMEOUT_MS = 1500L;
    public static final long SHOW_TIMEOUT_MS = 3000L;
    public static final long IN_ROW_SEND_INTERVAL = 1000L;
    public static final long IN_ROW_SLOT_TIMEOUT = 30 * 1000L;

    private static final String NO_ID = "no_id";

    public static final int STATE_SEND = 0;
    public static final int STATE_SEND_IN_ROW = 1;

    private T mData = null;
    private boolean mSending = false;

    private OnButtonEvent<T> mOnButtonEvent;
    private OnStateEvent mOnStateEvent;

    //current state : send or sending
    private int mState = STATE_SEND;

    //count for preview
    private int count = 0;
    //count for sent but no confirm
    private int fail = 0;

    private String mCurrentId = "";

    /**
     * Time of the last in-row send, or of the burst's first click; it paces inRowSend to at most
     * one call per second.
     */
    private long mLastInRowSendTime = 0;//上一次连击发送的时间

    /**
     * auto trigger on send end
     */
    private Runnable mTimeout = new Runnable() {
        // Flushes the leftover count through onSend, then ends the burst. The id becomes NO_ID, so
        // late failures for the old burst are ignored.
        @Override
        public void run() {
            if (count > 0) {
                mOnButtonEvent.onSend(mData, count);
            }
            count = 0;
            mCurrentId = NO_ID;
            mSending = false;
            updateState(STATE_SEND);
        }
    };
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the helper must
     * be created on a thread that has one.
     */
    private final Handler mH = new Handler();

    public SendInRowHelper() {

    }

    public void setOnButtonEvent(OnButtonEvent<T> scheduler) {
        mOnButtonEvent = scheduler;
    }

    public void setOnStateEvent(OnStateEvent scheduler) {
        mOnStateEvent = scheduler;
    }

    /**
     * Any count pending for the previous data is sent before switching, so clicks are never
     * charged to the new gift.
     */
    public void bind(T data) {
        sendImmediately();
        mData = data;
    }

    /**
     * Does nothing when no count is pending. Otherwise it cancels the scheduled timeout and runs
     * it now.
     */
    public void sendImmediately() {
        if (count == 0) return;
        mH.removeCallbacks(mTimeout);
        mTimeout.run();
    }

    public int getState() {
        return mState;
    }

    public boolean isInRow() {
        return mState == STATE_SEND_IN_ROW;
    }

    /**
     * called on send failed
     *
     * @param count
     * @param id
     * @return
     */
    public boolean onFailed(int count, String id) {
        // Only failures tagged with the current burst id count. The return value tells the caller
        // whether the failure was taken.
        if (StringUtils.isNotBlank(id) && id.equals(mCurrentId)) {
            //send failed
            fail += count;
            return true;
        } else {
            //ignore
            return false;
        }

    }

    private void retryFail() {
        this.count += fail;
        fail = 0;
    }

    public void onClick() {
        //检查失败项,recover
        retryFail();

        //user canot send in row
        if (!mOnButtonEvent.canInRow(mData)) {
            // onIntercept receives the would-be total and this click's increment. If it blocks,
            // nothing is added and nothing is sent.
            int inc = mOnButtonEvent.sendOnceCount(mData);
            if (mOnButtonEvent.onIntercept(mData, count + inc, inc)) return;
            count += inc;
            mTimeout.run();
            return;
        }

        //可以连击
        int inc = mOnButtonEvent.sendInRowCount(mData);
        // When the combo is blocked, whatever is already counted is sent at once instead of
        // waiting for the timeout.
        if (mOnButtonEvent.onIntercept(mData, count + inc, inc)) {
            if (count > 0) {
                mTimeout.run();
                mH.removeCallbacks(mTimeout);
            }
            return;
        }

        mH.removeCallbacks(mTimeout);
        count += inc;
        mOnButtonEvent.inRow(mData, count);
        updateState(STATE_SEND_IN_ROW);

        if (mOnStateEvent != null) {
            mOnStateEvent.onInRow(count);
        }

        long currentTimer = System.currentTimeMillis();

        // The first click of a burst makes the id from the current time plus this object's hash
        // code. It also sets the pace timer, so that click itself is not sent right away.
        if (!mSending) {
            //初始化第一次连击请求
            mSending = true;
            mLastInRowSendTime = currentTimer;
            mCurrentId = String.valueOf(mLastInRowSendTime) + hashCode();
        }

        // Example: clicks at 0, 400 and 1200 ms. Only the 1200 ms click is more than 1000 ms past
        // the mark, so it sends the total of three with the burst id and clears count.
        if (currentTimer - mLastInRowSendTime > IN_ROW_SEND_INTERVAL) {
            mLastInRowSendTime = currentTimer;
            mOnButtonEvent.inRowSend(mData, count, mCurrentId);
            count = 0;//count计数可以归零，后续的有过期时间
        }

        // When count is 1, as on the first single-step click of a burst, the timeout also waits
        // out the transition animation. Otherwise it is 1.5 s from this click.
        mH.postDelayed(mTimeout, count == 1 && mOnStateEvent != null
                ? (mOnStateEvent.transInTime() + SEND_TIMEOUT_MS)
                : SEND_TIMEOUT_MS);


    }

    /**
     * Callbacks fire only on a real change. Entering combo mode calls onTransIn, and leaving it
     * calls onTransOut.
     */
    private void updateState(int state) {

        if (mState == state) {
            return;
        }

        if (mState == STATE_SEND && state == STATE_SEND_IN_ROW) {
            if (mOnStateEvent != null) {
                mOnStateEvent.onTransIn();
            }
        } else if (mState == STATE_SEND_IN_ROW && state == STATE_SEND) {
            if (mOnStateEvent != null) {
                mOnStateEvent.onTransOut();
            }
        }

        mState = state;

    }


    public interface OnStateEvent {

        /**
         * called on send in row
         *
         * @param in row count
         */
        void onInRow(int i);

        /**
         * state transform in
         *
         * @return transform time
         */
        long transInTime();

        /**
         * called on transform in
         */
        void onTransIn();

        void onTransOut();
    }
}
