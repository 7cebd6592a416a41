/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AsyncTask-like helper: doInBackground on a worker thread, the rest on the main thread.
 */
public abstract class AbstractAsyncTask<P, G, R> {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;

    protected abstract R doInBackground(P... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(R result) {
    }

    protected void onCancelled() {
    }

    public final boolean cancel() {
        cancelled = true;
        return true;
    }

    @SafeVarargs
    public final AbstractAsyncTask<P, G, R> execute(P... params) {
        return executeOnExecutor(SERIAL, params);
    }

    @SafeVarargs
    public final AbstractAsyncTask<P, G, R> executeOnExecutor(Executor executor, final P... params) {
        onPreExecute();
        executor.execute(() -> {
            final R result = doInBackground(params);
            MAIN.post(() -> {
                if (cancelled) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }
}
