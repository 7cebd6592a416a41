package com.netease.cloudmusic.ditto.structure.timeout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.ditto.structure.ICanceller;
import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.ImageListenerWrapper;
import com.netease.cloudmusic.ditto.structure.LoadRequest;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * intercept requests that time out
 */
public class Timeout implements IImageListener, ICanceller {

    /**
     * Sentinel of a singly linked list of scheduled timeouts, sorted by deadline and guarded by
     * the Timeout.class lock. It is null while no watchdog thread is running.
     */
    @Nullable static Timeout head;
    private static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    /**
     * 60 s is 60,000 ms, which is 60,000,000,000 ns. The watchdog exits after the list has stayed
     * empty this long.
     */
    private static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);

    /** The guarded request; cleared once this timeout is no longer scheduled. */
    private final WeakReference<LoadRequest> requestRef;
    private final Handler handler;

    /**
     * Set while this timeout cancels the request itself,
     * so that the resulting onCancel call does not unschedule it.
     */
    private boolean canceling = false;

    /**
     * Next node in the sorted list. It is null at the tail or once this node has been unlinked.
     */
    private Timeout next;
    private long timeoutAt;

    private Timeout(LoadRequest request, Handler handler) {
        requestRef = new WeakReference<>(request);
        this.handler = handler;
    }

    /**
     * The request timeout is in milliseconds. For example, 5000 ms times 1,000,000 gives
     * 5,000,000,000 ns.
     */
    public static void timeout(LoadRequest request, Handler handler) {
        long time = request.getTimeout();
        // A non-positive timeout means no timeout
        if (time <= 0) return;
        // Replaces the callback
        IImageListener callback = request.getImageListener();
        // With no listener there is nothing to wrap, so no timeout is scheduled.
        if (callback == null) return;
        Timeout timeout = new Timeout(request, handler);
        TimeoutImageListener listener = new TimeoutImageListener(timeout, callback);
        request.listener(listener).canceller(timeout);
        scheduleTimeout(timeout, time * 1000000);
    }

    private static synchronized void scheduleTimeout(Timeout node, long timeoutNanos) {
        if (head == null) {
            // The sentinel has neither a request nor a handler. Creating it also starts the single
            // watchdog thread.
            head = new Timeout(null, null);
            new Watchdog().start();
        }

        long now = System.nanoTime();
        node.timeoutAt = now + timeoutNanos;

        // Insert the node in sorted order.
        long remainingNanos = node.remainingNanos(now);
        for (Timeout prev = head; ; prev = prev.next) {
            // Remaining times are measured from one shared now, so the order holds even if
            // nanoTime wraps. Strict less-than keeps equal deadlines in insertion order.
            if (prev.next == null || remainingNanos < prev.next.remainingNanos(now)) {
                node.next = prev.next;
                prev.next = node;
                if (prev == head) {
                    Timeout.class.notify(); // Wake up the watchdog when inserting at the front.
                }
                break;
            }
        }
    }

    private static synchronized void cancelScheduledTimeout(Timeout node) {
        // Remove the node from the linked list.
        for (Timeout prev = head; prev != null; prev = prev.next) {
            if (prev.next == node) {
                prev.next = node.next;
                node.next = null;
            }
        }

        // Even if we failed to remove from the list, clear the request so a pending timedOut() does nothing.
        node.requestRef.clear();
    }

    /** Returns the remaining nanoseconds until this request times out. The value is based on {@link
     * System#nanoTime()}. */
    private long remainingNanos(long now) {
        return timeoutAt - now;
    }

    /** Does nothing if the timeout was cancelled or the request has already completed. */
    private void timedOut() {
        LoadRequest request;
        synchronized (Timeout.class) {
            // Read under the lock because cancelScheduledTimeout clears the reference while
            // holding it.
            request = requestRef.get();
        }
        if (request == null || request.isCompleted()) return;
        LoadRequest finalRequest = request;
        canceling = true;
        finalRequest.cancel();
        canceling = false;
        // The failure goes to the wrapped listener on the handler's thread. The cast relies on the
        // request still holding the TimeoutImageListener.
        final Throwable throwable = new Throwable("Load timeout");
        // Post on the handler's thread.
        handler.post(new Runnable() {
            @Override public void run() {
                IImageListener callback = finalRequest.getImageListener();
                IImageListener realCallback = ((ImageListenerWrapper)callback).getListener();
                if (realCallback.isSafe())
                    realCallback.onLoadFailed(finalRequest, throwable);
            }
        });
    }

    @Override
    public void onCancel(LoadRequest request) {
        if (canceling) return;
        cancelScheduledTimeout(this);
    }

    @Override
    public void onLoadSuccess(LoadRequest request, Drawable drawable) {
        // A completed load unschedules its timeout, so the watchdog will not cancel a finished
        // request.
        cancelScheduledTimeout(this);
    }

    @Override
    public void onLoadFailed(LoadRequest request, Throwable throwable) {
        cancelScheduledTimeout(this);
    }

    @Override
    public boolean isSafe() {
        return false;
    }

    @Nullable
    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Removes and returns the node at the head of the list, waiting for it to time out if necessary.
     * This returns {@code head} if there was no node at the head of the list when starting, and there
     * continues to be no node after waiting {@code IDLE_TIMEOUT_MILLIS}.
     */
    @Nullable private static Timeout awaitTimeout() throws InterruptedException {
        // Get the next eligible node.
        Timeout node = head.next;

        // The queue is empty. Wait until either something is enqueued or the idle timeout elapses.
        if (node == null) {
            // A wait can end early because of notify or a spurious wakeup. The elapsed time is
            // therefore measured instead of being assumed.
            long startNanos = System.nanoTime();
            Timeout.class.wait(IDLE_TIMEOUT_MILLIS);
            return head.next == null && (System.nanoTime() - startNanos) >= IDLE_TIMEOUT_NANOS
                    ? head // The idle timeout elapsed.
                    : null; // The situation has changed.
        }

        long waitNanos = node.remainingNanos(System.nanoTime());

        // The head of the queue hasn't timed out yet. Await that.
        if (waitNanos > 0) {
            // Splits the wait into milliseconds and nanoseconds for wait(long, int). For example,
            // 1,500,000 ns becomes wait(1, 500000). The remainder is below 1,000,000, so the int
            // cast cannot overflow.
            long waitMillis = waitNanos / 1000000L;
            waitNanos -= (waitMillis * 1000000L);
            Timeout.class.wait(waitMillis, (int) waitNanos);
            // Returns null even after a full wait, so the watchdog loops and rechecks the head.
            return null;
        }

        // The head of the queue has timed out. Remove it.
        head.next = node.next;
        node.next = null;
        return node;
    }

    /**
     * Handles expired nodes one at a time and exits once the list has stayed empty for the idle
     * timeout.
     */
    private static final class Watchdog extends Thread {
        Watchdog() {
            super("ImageLoader Watchdog");
        }

        @Override public void run() {
            while (true) {
                try {
                    Timeout timedOut;
                    synchronized (Timeout.class) {
                        // awaitTimeout calls wait, so it must run while holding the Timeout.class
                        // lock.
                        timedOut = awaitTimeout();

                        // Nothing has timed out yet; wait again.
                        if (timedOut == null) continue;

                        // The queue is completely empty. Let this thread exit and let another watchdog thread
                        // get created on the next call to scheduleTimeout().
                        if (timedOut == head) {
                            head = null;
                            return;
                        }
                    }

                    // timeout
                    timedOut.timedOut();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
