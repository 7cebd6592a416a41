package com.netease.cloudmusic.log.tracker;

import android.os.Looper;
import android.util.Printer;

import java.util.ArrayDeque;

/**
 * Watches every message the main looper dispatches (through its message-logging Printer): the
 * StackSampler keeps the latest ones with their times, and a message that holds the main thread
 * too long is saved as a block (block.txt, with the PickMe stacks of its time). While important
 * (an animation is being watched) a message longer than a frame already counts as a block.
 */
public class LooperMonitor implements Printer {
    private static final long BLOCK_THRESHOLD = 100L; // ms
    private static final long IMPORTANT_BLOCK_THRESHOLD = 32L; // ms, two frames

    private static volatile LooperMonitor sInstance;

    private final StackSampler mSampler = new StackSampler();
    private volatile boolean mImportant;
    private long mStart = -1;

    /**
     * The first call installs the monitor on the main looper.
     */
    public static LooperMonitor getInstance() {
        if (sInstance == null) {
            synchronized (LooperMonitor.class) {
                if (sInstance == null) {
                    sInstance = new LooperMonitor();
                    Looper.getMainLooper().setMessageLogging(sInstance);
                }
            }
        }
        return sInstance;
    }

    private LooperMonitor() {
    }

    public boolean isImportant() {
        return mImportant;
    }

    public void setImportant(boolean important) {
        mImportant = important;
    }

    public StackSampler getSampler() {
        return mSampler;
    }

    /**
     * The looper prints ">>>>> Dispatching to ..." before and "<<<<< Finished to ..." after each
     * message.
     */
    @Override
    public void println(String x) {
        if (x == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (x.startsWith(">>>>>")) {
            mStart = now;
            mSampler.onDispatchStart(x, now);
        } else if (x.startsWith("<<<<<") && mStart > 0) {
            boolean important = mImportant;
            mSampler.onDispatchEnd(now, important);
            if (now - mStart >= (important ? IMPORTANT_BLOCK_THRESHOLD : BLOCK_THRESHOLD)) {
                WriterThread.saveBlockInfo(mStart, now, Looper.getMainLooper().getThread().getId());
            }
            mStart = -1;
        }
    }

    /**
     * Receives the dispatch of each main-looper message.
     */
    abstract static class AbstractSampler {
        abstract void onDispatchStart(String message, long time);

        abstract void onDispatchEnd(long time, boolean important);
    }

    /**
     * The last MAX_ENTRIES dispatched messages, each "start,cost,message" (cost with a "*" when
     * dispatched while important).
     */
    public static class StackSampler extends AbstractSampler {
        private static final int MAX_ENTRIES = 100;

        private final ArrayDeque<Entry> mEntries = new ArrayDeque<>();
        private Entry mCurrent;

        @Override
        synchronized void onDispatchStart(String message, long time) {
            mCurrent = new Entry(message, time);
        }

        @Override
        synchronized void onDispatchEnd(long time, boolean important) {
            if (mCurrent == null) {
                return;
            }
            mCurrent.end = time;
            mCurrent.important = important;
            mEntries.addLast(mCurrent);
            if (mEntries.size() > MAX_ENTRIES) {
                mEntries.removeFirst();
            }
            mCurrent = null;
        }

        /**
         * The messages that ran at some point within [start, end], one per line.
         */
        public synchronized String getMsgEntries(long start, long end) {
            StringBuilder sb = new StringBuilder();
            for (Entry entry : mEntries) {
                if (entry.end >= start && entry.start <= end) {
                    sb.append(entry.start).append(',').append(entry.end - entry.start)
                            .append(entry.important ? "*" : "").append(',').append(entry.message).append('\n');
                }
            }
            return sb.toString();
        }

        private static final class Entry {
            final String message;
            final long start;
            long end;
            boolean important;

            Entry(String message, long start) {
                this.message = message;
                this.start = start;
            }
        }
    }
}
