/*
 * Samples the main thread's call stack every 32 ms on a "PickMe" handler thread and hands each
 * sample to a second "PickMe-analyzer" thread. The analyzer keeps the last 200 raw samples in a
 * time-keyed map that getThreadStackEntries can query from any thread. It also compares each
 * sample with the previous one to find frames that stayed on the stack across samples. Frames that
 * have left the stack are buffered into in-row and in-num collections and written out through
 * WriterThread when full or when forceSave is called.
 */
package com.netease.cloudmusic.log.tracker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.netease.cloudmusic.log.tracker.meta.StackInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PickMeThread {

    public static final boolean DEBUG = false;
    public static final String TAG = "PickMeThread";

    private static final int DEFAULT_SAMPLE_INTERVAL = 32;

    private static final String THREAD_NAME_PICK = "PickMe";
    private static final String THREAD_NAME_ANALYZER = "PickMe-analyzer";

    private static PickMeThread sInstance = null;

    private AtomicBoolean mShouldSample = new AtomicBoolean(false);

    /**
     * Reschedules itself after each sample while mShouldSample is true, so the real period is 32
     * ms plus the time doSample takes.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doSample();

            if (mShouldSample.get()) {
                mH.postDelayed(mRunnable, DEFAULT_SAMPLE_INTERVAL);
            }
        }
    };

    private final Handler mH;
    private final Thread mTarget;
    private final AnalyzerHandler mA;

    /**
     * Creates the instance lazily on first call; the constructor starts both handler threads, so
     * nothing is sampled until start() is called.
     */
    public static PickMeThread getInstance() {
        if (sInstance == null) {
            sInstance = new PickMeThread();
        }
        return sInstance;
    }

    private PickMeThread() {
        mTarget = Looper.getMainLooper().getThread();

        HandlerThread pickThread = new HandlerThread(THREAD_NAME_PICK);
        pickThread.start();
        mH = new Handler(pickThread.getLooper());

        HandlerThread analyzerThread = new HandlerThread(THREAD_NAME_ANALYZER);
        analyzerThread.start();
        mA = new AnalyzerHandler(analyzerThread.getLooper());
    }

    /**
     * removeCallbacks before posting keeps at most one self-rescheduling chain of mRunnable alive
     * on the pick thread.
     */
    public void start() {
        if (mShouldSample.get()) {
            return;
        }
        mShouldSample.getAndSet(true);
        mH.removeCallbacks(mRunnable);
        mH.postDelayed(mRunnable, DEFAULT_SAMPLE_INTERVAL);
    }

    /**
     * Clearing the flag stops a running sample from reposting itself, and removeCallbacks drops
     * any already pending post.
     */
    public void stop() {
        if (!mShouldSample.get()) {
            return;
        }
        mShouldSample.getAndSet(false);
        mH.removeCallbacks(mRunnable);
    }

    /**
     * Inserting each frame at index 0 reverses the trace, so index 0 ends up as the outermost
     * caller and the last index as the currently executing frame; right after insertion the
     * previous element, now at index 1, is the callee of the new frame, so its from is set to its
     * caller's trace.
     */
    private void doSample() {
        StackTraceElement[] stackTraceElements = mTarget.getStackTrace();
        ArrayList<StackInfo> stacks = new ArrayList<>(stackTraceElements.length);
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            StackInfo info = StackInfo.obtain(stackTraceElement);
            stacks.add(0, info);

            if (stacks.size() > 1) {
                stacks.get(1).from = info.trace;
            }
        }

        sendToAnalyzer(stacks);
    }

    /**
     * The capture time is taken here on the pick thread, not when the analyzer handles the
     * message, so queued samples keep their real time.
     */
    private void sendToAnalyzer(ArrayList<StackInfo> stacks) {
        Message msg = Message.obtain();
        msg.what = AnalyzerHandler.MSG_ENQUEUE;
        msg.obj = stacks;
        msg.getData().putLong(AnalyzerHandler.KEY_CAPTURE_TIME, System.currentTimeMillis());
        mA.sendMessage(msg);
    }

    /**
     * Sent through the analyzer's queue, so the flush runs only after samples enqueued earlier
     * have been handled.
     */
    public void forceSave() {
        mA.sendEmptyMessage(AnalyzerHandler.MSG_SAVE);
    }

    public String getThreadStackEntries(long startTime, long endTime) {
        return mA.getThreadStackEntries(startTime, endTime);
    }

    class AnalyzerHandler extends Handler {

        static final int MSG_ENQUEUE = 0;
        static final int MSG_ANALYZE = 1;
        static final int MSG_SAVE = 2;

        static final String KEY_CAPTURE_TIME = "captureTime";

        private static final int DEFAULT_MAX_ENTRY_COUNT = 200;

        /**
         * Insertion-ordered, so the first key is the oldest sample; it is read from other threads,
         * hence every access is synchronized on it.
         */
        private final LinkedHashMap<Long, String> sStackMap = new LinkedHashMap<>();

        private static final int MAX_IN_ROW_LIST_SIZE = 20;
        private static final int MAX_IN_NUM_LIST_SIZE = 200;

        private boolean mIsRunning = false;
        private ArrayDeque<ArrayList<StackInfo>> mQueue = new ArrayDeque<>();
        private ArrayDeque<Long> mTimeQueue = new ArrayDeque<>();
        private long mCaptureTime;
        private ArrayList<StackInfo> mInRowList = new ArrayList<>();
        private HashMap<StackTraceElement, StackInfo> mInNumMap = new HashMap<>();

        private ArrayList<StackInfo> mLast;

        private AnalyzerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // mQueue and mTimeQueue are offered and polled in the same order, so the nth stack
                // always pairs with the nth capture time; an MSG_ANALYZE that finds the queue
                // already drained does nothing.
                case MSG_ENQUEUE:
                    mQueue.offer((ArrayList<StackInfo>) msg.obj);
                    mTimeQueue.offer(msg.getData().getLong(KEY_CAPTURE_TIME));
                    if (!mIsRunning) {
                        sendEmptyMessage(MSG_ANALYZE);
                    }
                    break;

                case MSG_ANALYZE:
                    while (!mQueue.isEmpty()) {
                        // mCaptureTime must be set before handleAnalyze because saveStacks uses it
                        // as the map key.
                        mCaptureTime = mTimeQueue.poll();
                        handleAnalyze(mQueue.poll());
                    }
                    break;

                case MSG_SAVE:
                    saveInRow();
                    saveInNum();
                    break;
            }
        }

        /**
         * Each matching sample is written as "@" plus its time, then its frames one per line with
         * the executing frame first; both bounds are inclusive.
         */
        public String getThreadStackEntries(long startTime, long endTime) {
            StringBuilder result = new StringBuilder();
            synchronized (sStackMap) {
                for (Map.Entry<Long, String> item : sStackMap.entrySet()) {
                    Long entryTime = item.getKey();
                    if (startTime <= entryTime && entryTime <= endTime) {
                        result.append("@").append(entryTime).append("\n")
                                .append(item.getValue());
                    }
                }
            }
            return result.toString();
        }

        private void saveStacks(ArrayList<StackInfo> stacks) {
            StringBuilder sb = new StringBuilder();

            int count = stacks.size();
            // Walks from the last index down so the text starts at the executing frame, as in a
            // normal stack trace.
            for (int n = count - 1; n >= 0; n--) {
                StackInfo info = stacks.get(n);
                sb.append(info.trace.toString()).append("\n");
            }

            synchronized (sStackMap) {
                // At 200 entries the oldest is evicted before inserting; a repeated capture time
                // overwrites the existing value instead of adding an entry.
                if (sStackMap.size() >= DEFAULT_MAX_ENTRY_COUNT) {
                    // remove the earliest entry
                    sStackMap.remove(sStackMap.keySet().iterator().next());
                }
                // Keyed by the time the sample was captured on the sampling thread.
                sStackMap.put(mCaptureTime, sb.toString());
            }
        }

        /**
         * Walks both samples from the outermost frame; matching frames inherit the previous
         * sample's inRow. Example: last has 5 frames, current 4, the first 3 match and index 3
         * differs and is not in the same method: the loop breaks with sameIndex 3, so frames 3 and
         * 4 of last are flushed. Had index 3 been inSameMethod, it would inherit inRow and only
         * frame 4 would be flushed. If all min frames match, sameIndex ends at min.
         */
        private void handleAnalyze(ArrayList<StackInfo> stacks) {
            saveStacks(stacks);
            mIsRunning = true;

            if (mLast != null) {
                int min = Math.min(mLast.size(), stacks.size());
                int sameIndex = 0;

                for (int i = 0; i < min; i++) {
                    StackInfo last = mLast.get(i);
                    StackInfo current = stacks.get(i);
                    sameIndex = i;
                    if (last.isSame(current)) {
                        current.inRow(last.inRow);
                        sameIndex++;
                    } else {
                        if (last.inSameMethod(current)) {
                            current.inRow(last.inRow);
                            sameIndex++;
                        }
                        break;
                    }
                }

                // Frames of the previous sample past the shared prefix have left the stack; those
                // seen in more than one sample also go to the in-row list as a copy, and every one
                // goes to the in-num map.
                for (int i = sameIndex; i < mLast.size(); i++) {
                    StackInfo info = mLast.get(i);
                    if (info.inRow > 1) {
                        putInRow(StackInfo.obtain(info));
                    }
                    putInNum(info);
                }
            }

            mLast = stacks;
            mIsRunning = false;
        }

        /**
         * Only white-listed frames are kept; the list is written out once it reaches 20 entries.
         */
        private void putInRow(StackInfo info) {
            if (!info.inWhiteList()) {
                return;
            }

            info.inUse = true;
            mInRowList.add(info);
            if (mInRowList.size() >= MAX_IN_ROW_LIST_SIZE) {
                saveInRow();
            }
        }

        /**
         * Entries are merged by trace, adding num into the first stored entry; the map is written
         * out once it holds 200 distinct traces.
         */
        private void putInNum(StackInfo info) {
            if (!info.inWhiteList()) {
                return;
            }

            info.inUse = true;
            StackInfo old = mInNumMap.get(info.trace);
            if (old != null) {
                old.num += info.num;
            } else {
                mInNumMap.put(info.trace, info);
            }

            if (mInNumMap.size() >= MAX_IN_NUM_LIST_SIZE) {
                saveInNum();
            }
        }

        /**
         * Each line is trace#from#num#inRow; the buffer is cleared before writing so the same
         * entries are not written twice.
         */
        private void saveInRow() {
            StringBuilder sb = new StringBuilder();

            for (StackInfo s : mInRowList) {
                sb.append(s.trace).append("#").append(s.from).append("#").append(s.num).append("#")
                        .append(s.inRow).append("\n");
            }

            mInRowList.clear();
            // type 0: in-row stacks
            WriterThread.saveStack(0, sb.toString());
        }

        private void saveInNum() {
            StringBuilder sb = new StringBuilder();

            for (Map.Entry<StackTraceElement, StackInfo> entry : mInNumMap.entrySet()) {
                StackInfo s = entry.getValue();
                sb.append(s.trace).append("#").append(s.from).append("#").append(s.num).append("#")
                        .append(s.inRow).append("\n");
            }

            mInNumMap.clear();
            // type 1: in-num stacks
            WriterThread.saveStack(1, sb.toString());
        }

    }
}
