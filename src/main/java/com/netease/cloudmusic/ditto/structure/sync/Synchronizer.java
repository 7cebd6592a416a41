/*
 * Holds back the results of a group of image requests until every one of them has finished, then
 * delivers them together. The constructor wraps each request's listener in a SyncImageListener
 * that calls back here and registers this object as the request's canceller, so success, failure
 * and cancellation all end up here. Each event lowers the pending count, and successes and
 * failures also queue a delivery. When the count reaches zero, checkFinish runs the queued
 * deliveries in arrival order. For example, with three requests where two load and one is
 * canceled, the third event brings the count to zero and two callbacks fire.
 */
package com.netease.cloudmusic.ditto.structure.sync;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.ditto.structure.ICanceller;
import com.netease.cloudmusic.ditto.structure.IImageListener;
import com.netease.cloudmusic.ditto.structure.ImageListener;
import com.netease.cloudmusic.ditto.structure.LoadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Single usage
 */

public class Synchronizer implements IImageListener, ICanceller {

    /**
     * Number of requests still pending. It starts at the request count and drops once per success,
     * failure or cancellation.
     */
    private int num;
    private final Handler handler;
    /**
     * Deferred deliveries, one per success or failure, replayed in order once num reaches zero.
     * Canceled requests add nothing here.
     */
    private final List<Runnable> results = new ArrayList<>();

    /**
     * delivers the collected results once every request has completed or been canceled
     *
     * @param context {@link Context}
     * @param handler looper of the thread that receives cancellations
     * @param requests {@link LoadRequest}s
     */
    public static void sync(@Nullable Context context, Handler handler, LoadRequest... requests) {
        new Synchronizer(context, handler, requests);
    }

    private Synchronizer(@Nullable Context context, Handler handler, LoadRequest... requests) {
        this.handler = handler;
        for (LoadRequest request : requests) {
            IImageListener callback = request.getImageListener();
            // A request without its own listener gets a default ImageListener for the given
            // context, so every request can be wrapped.
            if (callback == null) callback = new ImageListener(context);
            request.listener(new SyncImageListener(this, callback)).canceller(this);
        }
        // With zero requests the count starts at zero, and since no event ever calls checkFinish,
        // nothing is delivered.
        num = requests.length;
    }

    /**
     * result handler
     *
     * @param request {@link LoadRequest}
     * @param drawable result
     */
    @Override
    public void onLoadSuccess(final LoadRequest request, final Drawable drawable) {
        num--;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The cast relies on the listener installed by the constructor still being the
                // request's listener. The wrapped original is called only if it reports itself
                // safe and the request was not canceled in the meantime.
                IImageListener callback = request.getImageListener();
                IImageListener realCallback = ((SyncImageListener) callback).getListener();
                if (realCallback.isSafe() && !request.isCanceled())
                    realCallback.onLoadSuccess(request, drawable);
            }
        };
        results.add(runnable);
        checkFinish();
    }

    /**
     * result handler
     *
     * @param request {@link LoadRequest}
     * @param throwable reason of failure
     */
    @Override
    public void onLoadFailed(final LoadRequest request, final Throwable throwable) {
        num--;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                IImageListener callback = request.getImageListener();
                IImageListener realCallback = ((SyncImageListener) callback).getListener();
                if (realCallback.isSafe() && !request.isCanceled())
                    realCallback.onLoadFailed(request, throwable);
            }
        };
        results.add(runnable);
        checkFinish();
    }

    private void cancelInner(LoadRequest request) {
        num--;
        checkFinish();
    }

    @Override
    public void onCancel(final LoadRequest request) {
        // Cancellations are counted on the handler's thread: they run directly when already on it
        // and are posted otherwise.
        if (Thread.currentThread() == handler.getLooper().getThread()) {
            cancelInner(request);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cancelInner(request);
                }
            });
        }
    }

    private void checkFinish() {
        if (num != 0) return;
        for (Runnable runnable : results) {
            runnable.run();
        }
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
}
