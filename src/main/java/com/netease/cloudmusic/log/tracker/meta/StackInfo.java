/*
 * A pooled, linked node holding one sampled stack frame and its counts. obtain takes a node from a
 * shared free list of at most 100 nodes, guarded by sPoolSync, or creates a new one. recycle
 * clears the node and pushes it back, and the recycled flag turns repeat calls into no-ops.
 * Helpers compare frames exactly or by method, and inWhiteList selects app-package frames outside
 * an excluded list.
 */
package com.netease.cloudmusic.log.tracker.meta;

import java.util.ArrayList;

public class StackInfo {
    //Current StackTraceElement
    public StackTraceElement trace;
    //total times of this StackTraceElement
    public int num = 1;

    /**
     * Starts at 1 and grows through inRow(count); obtain and recycle both reset it to 1.
     */
    public int inRow = 1;

    public StackTraceElement from;

    public StackInfo next;

    public boolean inUse = false;

    public boolean recycled = false;

    private static final int MAX_POOL_SIZE = 100;
    private static final Object sPoolSync = new Object();
    private static StackInfo sPool;
    private static int sPoolSize = 0;

    public static StackInfo obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                final StackInfo m = sPool;
                sPool = m.next;
                // Unlinks the node so that its next does not point into the free list.
                m.next = null;
                m.inUse = false;
                m.recycled = false;
                m.num = 1;
                m.inRow = 1;
                sPoolSize--;
                return m;
            }
        }

        return new StackInfo();
    }

    public static StackInfo obtain(StackTraceElement stack) {
        final StackInfo m = obtain();
        m.trace = stack;
        return m;
    }

    public static StackInfo obtain(StackInfo stack) {
        final StackInfo m = obtain();
        m.trace = stack.trace;
        m.inRow = stack.inRow;
        m.from = stack.from;
        m.num = stack.num;
        return m;
    }

    @Override
    protected void finalize() throws Throwable {
        // A node that reaches finalization is recycled into the pool unless it was already
        // recycled.
        recycle();
    }

    public void recycle() {
        if (recycled) {
            return;
        }

        recycleUnchecked();
    }

    private void recycleUnchecked() {
        // Clear out all other details.
        num = 1;
        inRow = 1;
        trace = null;
        from = null;
        recycled = true;

        synchronized (sPoolSync) {
            // Once 100 nodes are pooled, further recycled nodes are left for garbage collection,
            // still marked recycled.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize += 1;
            }
        }
    }

    public boolean isSame(StackInfo m) {
        // Uses StackTraceElement.equals, so line numbers must match as well; trace must not be
        // null.
        return trace.equals(m.trace);
    }

    public void inRow(int count) {
        inRow += count;
    }

    public boolean inSameMethod(StackInfo m) {
        // Ignores line numbers: two frames count as the same method when class, method and file
        // names match, or when they are the same element object.
        return m.trace != null && trace != null && (m.trace == trace ||
                (StringEquals(m.trace.getClassName(), trace.getClassName())
                        && StringEquals(m.trace.getMethodName(), trace.getMethodName())
                        && StringEquals(m.trace.getFileName(), trace.getFileName())));
    }

    public static boolean StringEquals(String from, String to) {
        return from != null && from.equals(to);
    }

    public boolean inWhiteList() {
        // True only for classes under the package prefix that are not listed in sWhiteList, so the
        // listed tracker and reflection classes are excluded.
        if(trace != null && trace.getClassName().startsWith("com.netease.cloudmusic") && !sWhiteList.contains(trace.getClassName())) {
            return true;
        }
        return false;
    }

    private static final ArrayList<String> sWhiteList = new ArrayList<>();

    static {
        sWhiteList.add("com.netease.cloudmusic.log.tracker.FPSTracker$1");
        sWhiteList.add("com.netease.cloudmusic.log.tracker.FPSTracker");
        sWhiteList.add("com.netease.cloudmusic.log.tracker.LooperMonitor");
        sWhiteList.add("com.netease.cloudmusic.log.tracker.LooperMonitor$StackSampler");
        sWhiteList.add("com.netease.cloudmusic.log.tracker.FPSTracker$FrameTracker");
        sWhiteList.add("com.netease.cloudmusic.log.tracker.LooperMonitor$AbstractSampler");
        sWhiteList.add("com.netease.cloudmusic.utils.ReflectUtils");
    }
}
