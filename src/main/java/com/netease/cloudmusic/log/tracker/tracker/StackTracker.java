/*
 * Samples the main thread's call stack from a picker thread while the app is in foreground and
 * sends each sample to an analyzer thread. The analyzer compares each stack with the previous one,
 * frame by frame from the outermost call. Frames that persist carry their inRow count forward;
 * frames that disappear go into an in-row list and a per-frame count map, each written through
 * WriterThread when full or on save. The analyzer also keeps the last 200 stacks as strings, so
 * getState can return those captured inside an order's time window.
 */
package com.netease.cloudmusic.log.tracker.tracker;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.netease.cloudmusic.log.tracker.AssembleOrder;
import com.netease.cloudmusic.log.tracker.WriterThread;
import com.netease.cloudmusic.log.tracker.meta.StackInfo;
import com.netease.cloudmusic.log.tracker.state.StackState;
import com.netease.cloudmusic.log.tracker.state.StackStrInfo;
import com.netease.cloudmusic.log.tracker.status.StatusHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Samples the main thread's stacks and analyzes them.
 * According to their appear frequency or continuously appear to decide whether it needs to be saved or not.
 */
public class StackTracker extends AbsTracker {

    public static final String TAG       = "StackTracker";
    public static final boolean DEBUG    = false;

    private static final String THREAD_NAME_PICK     = "StackTracker";
    private static final String THREAD_NAME_ANALYZER = "StackTracker-analyzer";

    /**
     * Delay in ms before the first sample after start.
     */
    private static final int DEFAULT_SAMPLE_INTERVAL = 32;
    /**
     * Delay between later samples: 160 ms.
     */
    private static final int DEVELOP_SAMPLE_INTERVAL = DEFAULT_SAMPLE_INTERVAL * 5;

    /**
     * Set by start and cleared by stop; the sampling runnable reposts itself only while it is
     * true.
     */
    private AtomicBoolean                   mShouldSample = new AtomicBoolean(false);
    private final AnalyzerHandler           mA;
    private final Handler                   mH;
    private final Thread                    mTarget;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            StackTracker.this.doSample();
            // Checked after sampling, so a stop during a sample prevents the next one; stop also
            // removes any pending post.
            if (mShouldSample.get()) {
                mH.postDelayed(mRunnable, DEVELOP_SAMPLE_INTERVAL);
            }
        }
    };

    public StackTracker(StatusHelper helper) {
        super(helper);

        // The sampled thread is always the main thread; its stack is read from the picker thread.
        mTarget = Looper.getMainLooper().getThread();

        HandlerThread pick = new HandlerThread(THREAD_NAME_PICK);
        pick.start();
        mH = new Handler(pick.getLooper());

        HandlerThread analyzer = new HandlerThread(THREAD_NAME_ANALYZER);
        analyzer.start();
        mA = new AnalyzerHandler(analyzer.getLooper());
    }

    @Override
    public void onAppBackground(Activity fromActivity) {
        super.onAppBackground(fromActivity);
        stop();
    }

    @Override
    public void onAppForeground(Activity toActivity) {
        start();
    }

    public void start() {
        // A second start while sampling returns at once, so the sampling chain is never doubled.
        if (mShouldSample.get()) return;
        mShouldSample.getAndSet(true);
        mH.removeCallbacks(mRunnable);
        mH.postDelayed(mRunnable, DEFAULT_SAMPLE_INTERVAL);
    }

    public void stop() {
        if (!mShouldSample.get()) return;
        mShouldSample.getAndSet(false);
        mH.removeCallbacks(mRunnable);
    }

    private void doSample() {
        // getStackTrace returns the innermost frame first.
        StackTraceElement[] stackTraceElements = mTarget.getStackTrace();
        ArrayList<StackInfo> stacks = new ArrayList<>(stackTraceElements.length);
        for (StackTraceElement s: stackTraceElements) {
            StackInfo info = StackInfo.obtain(s);
            // Inserting at 0 reverses the order, so stacks runs from the outermost call to the
            // innermost; a trace [c, b, a] with c innermost ends up as [a, b, c].
            stacks.add(0, info);
            // The element now at index 1 was added just before and is called by info, so its from
            // field records its caller: b.from = a, then c.from = b.
            if (stacks.size() > 1) {
                stacks.get(1).from = info.trace;
            }
        }
        sendToAnalyzer(stacks);
    }

    private void sendToAnalyzer(ArrayList<StackInfo> stacks) {
        Message message = Message.obtain();
        message.what = AnalyzerHandler.MSG_ENQUEUE;
        message.obj = stacks;
        // elapsedRealtime at the moment of capture, read back as mCaptureTime when the stack is
        // analyzed.
        message.getData().putLong(AnalyzerHandler.KEY_CAPTURE_TIME, SystemClock.elapsedRealtime());
        mA.sendMessage(message);
    }

    private static class AnalyzerHandler extends Handler {

        /**
         * Maximum number of stacks kept in mStackList for getState.
         */
        private static final int DEFAULT_MAX_ENTRY_COUNT = 200;
        /**
         * Distinct frames held in mInNumMap before it is written out.
         */
        private static final int MAX_IN_NUM_LIST_SIZE = 200;
        /**
         * Entries held in mInRowList before it is written out.
         */
        private static final int MAX_IN_ROW_LIST_SIZE = 20;

        static final int MSG_ENQUEUE = 0;
        static final int MSG_ANALYZE = MSG_ENQUEUE + 1;
        static final int MSG_SAVE = MSG_ANALYZE + 1;

        static final String KEY_CAPTURE_TIME = "captureTime";

        private boolean                                             mIsRunning = false;
        /**
         * Stacks and their capture times are queued side by side and polled in pairs, so both
         * queues must stay the same length.
         */
        private ArrayDeque<ArrayList<StackInfo>>                    mQueue;
        private final ArrayDeque<Long>                              mTimeQueue = new ArrayDeque<>();
        private long                                                mCaptureTime;
        /**
         * The previous analyzed stack, compared frame by frame with the next one.
         */
        private ArrayList<StackInfo>                                mLast;

        /**
         * Counts of disappeared frames keyed by trace; a repeat adds its num to the stored entry.
         */
        private HashMap<StackTraceElement, StackInfo>               mInNumMap;
        private ArrayList<StackInfo>                                mInRowList;

        private final List<StackStrInfo> mStackList = new ArrayList<>();

        private AnalyzerHandler(Looper looper) {
            super(looper);
            mQueue = new ArrayDeque<>();
            mInRowList = new ArrayList<>();
            mInNumMap = new HashMap<>();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ENQUEUE:
                    // Each enqueue asks for an analysis; the first MSG_ANALYZE drains everything
                    // queued so far, so later ones may find the queue empty.
                    mQueue.offer((ArrayList<StackInfo>) msg.obj);
                    mTimeQueue.offer(msg.getData().getLong(KEY_CAPTURE_TIME));
                    if (!mIsRunning) {
                        sendEmptyMessage(MSG_ANALYZE);
                    }
                    break;
                case MSG_ANALYZE:
                    while (!mQueue.isEmpty()) {
                        mCaptureTime = mTimeQueue.poll();
                        handleAnalyze(mQueue.poll());
                    }
                    break;
                case MSG_SAVE:
                    // In-row records are written before the count map; both buffers are emptied.
                    saveInRow();
                    saveInNum();
                    break;
                default:
                    break;
            }
        }

        /**
         * Called from a runnable on this handler's looper, so mStackList is read on the thread
         * that writes it.
         */
        public StackState getThreadStackEntries(long startTime, long endTime) {
            StackState stackState = new StackState();
            stackState.setStacks(findStack(startTime, endTime));
            return stackState;
        }

        /**
         * mStackList is oldest-first with ascending times. i1 is the first entry at or after
         * upper; i2 is the last entry at or before lower, and subList includes it. With times
         * 10,20,30,40, upper 15 and lower 35 give i1=1, i2=2, so 20 and 30 are returned. An empty
         * list gives null.
         */
        private List<StackStrInfo> findStack(long upper, long lower) {
            int i1 = mStackList.size();
            int i2 = -1;
            for (int i = mStackList.size() - 1; i >= 0; i--) {
                StackStrInfo stackInfo = mStackList.get(i);
                if (stackInfo.getTime() >= upper) i1 = i;
                if (i2 < 0 && stackInfo.getTime() <= lower) i2 = i;
            }
            i1 = Math.max(0, i1);
            i2 = Math.min(mStackList.size() - 1, i2);
            return i2 >= i1 ? new ArrayList<StackStrInfo>(mStackList.subList(i1, i2 + 1)) : null;
        }

        private void saveStacks(ArrayList<StackInfo> stacks) {
            List<String> statck = new ArrayList<>();
            // 保存倒序的stack
            for (int i = stacks.size() - 1; i >= 0; i--) {
                // With stacks [a, b, c], the saved list is [c, b, a], innermost first, as
                // getStackTrace gives it.
                statck.add(stacks.get(i).trace.toString());
            }

            // Drops the oldest stack once 200 are held, keeping the list oldest-first and in
            // ascending time.
            if (mStackList.size() >= DEFAULT_MAX_ENTRY_COUNT) {
                mStackList.remove(0);
            }

            StackStrInfo info = new StackStrInfo();
            // The time of capture on the pick thread, so queue delay does not shift it.
            info.setTime(mCaptureTime);
            info.setStack(statck);

            mStackList.add(info);
        }

        private void handleAnalyze(ArrayList<StackInfo> stacks) {
            saveStacks(stacks);

            mIsRunning = true;
            if (mLast != null) {
                // find the same stack element
                int n = Math.min(mLast.size(), stacks.size());
                int i = 0;
                for (; i < n; i++) {
                    StackInfo last = mLast.get(i);
                    StackInfo now = stacks.get(i);
                    // Matching frames from the root pass the previous sample's inRow count to the
                    // new frame.
                    if (last.isSame(now)) {
                        now.inRow(last.inRow);
                    } else {
                        // At the first mismatch, a frame still in the same method keeps its count
                        // and is treated as persisting, so the flush starts after it.
                        if (last.inSameMethod(now)) {
                            now.inRow(last.inRow);
                            i++;
                        }
                        break;
                    }
                }

                // Frames of the previous stack from index i on are gone from the new one; last [a,
                // b, c] and now [a, b, d], with c and d in different methods, gives i = 2, so only
                // c is flushed.
                for (int j = i; j < mLast.size(); j++) {
                    StackInfo last = mLast.get(j);
                    // A frame seen in more than one consecutive sample also goes to the in-row
                    // list, as a separate copy made by StackInfo.obtain.
                    if (last.inRow > 1) {
                        putInRow(StackInfo.obtain(last));
                    }
                    putInNum(last);
                }
            }
            // The new stack becomes the baseline for the next comparison.
            mLast = stacks;
            mIsRunning = false;
        }

        private void putInRow(StackInfo info) {
            // Frames that fail inWhiteList are dropped and never written.
            if (!info.inWhiteList()) return;
            info.inUse = true;
            mInRowList.add(info);
            if (mInRowList.size() >= MAX_IN_ROW_LIST_SIZE) {
                saveInRow();
            }
        }

        private void putInNum(StackInfo info) {
            if (!info.inWhiteList()) return;
            info.inUse = true;
            // Keyed by the frame's StackTraceElement, so equal frames from different samples merge
            // their num.
            StackInfo old = mInNumMap.get(info.trace);
            if (old != null) {
                old.num += info.num;
            } else {
                mInNumMap.put(info.trace, info);
            }
            // Writing out empties the map, so at most 200 distinct frames are held at once.
            if (mInNumMap.size() >= MAX_IN_NUM_LIST_SIZE) {
                saveInNum();
            }
        }

        private void saveInRow() {
            StringBuilder sb = new StringBuilder();
            for (StackInfo s : mInRowList) {
                // Each record is trace#from#num#inRow on its own line; type 0 marks in-row
                // records.
                sb.append(s.trace)
                        .append("#")
                        .append(s.from)
                        .append("#")
                        .append(s.num)
                        .append("#")
                        .append(s.inRow)
                        .append("\n");
            }
            mInRowList.clear();
            WriterThread.saveStack(0, sb.toString());
        }

        private void saveInNum() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<StackTraceElement, StackInfo> entry : mInNumMap.entrySet()) {
                StackInfo s = entry.getValue();
                sb.append(s.trace)
                        .append("#")
                        .append(s.from)
                        .append("#")
                        .append(s.num)
                        .append("#")
                        .append(s.inRow)
                        .append("\n");
            }
            mInNumMap.clear();
            // Type 1 marks the count-map records.
            WriterThread.saveStack(1, sb.toString());
        }
    }

    @Override
    public void save() {
        // Queued on the analyzer behind any pending enqueue and analyze messages, so stacks
        // already sent are analyzed before the buffers are written.
        mA.sendEmptyMessage(AnalyzerHandler.MSG_SAVE);
    }

    @Override
    public void getState(final AssembleOrder assembleOrder) {
        // Posted to the analyzer so the lookup sees every stack already queued before it and runs
        // on the same thread that changes mStackList.
        mA.post(new Runnable() {
            @Override
            public void run() {
                assembleOrder.finish("Stack", mA.getThreadStackEntries(assembleOrder.getStartTime(), assembleOrder.getEndTime()));
            }
        });
    }
}
