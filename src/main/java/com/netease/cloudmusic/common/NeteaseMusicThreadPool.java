/*
 * Static helpers for running work, in two ways: background tasks go to one process-wide thread
 * pool, and UI work is posted to a Handler on the main looper.
 */
package com.netease.cloudmusic.common;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NeteaseMusicThreadPool {

    /**
     * SynchronousQueue holds no tasks, so each submit needs an idle or new thread; past 2000 busy
     * threads a submit is rejected. Idle threads above the 4 core ones end after 60 milliseconds.
     */
    public static final ExecutorService FULL_TASK_EXECUTOR =
            new ThreadPoolExecutor(4, 2000, 60L, TimeUnit.MILLISECONDS,
                    new SynchronousQueue<Runnable>());

    public static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static Future submitTask(Runnable runnable) {
        return FULL_TASK_EXECUTOR.submit(runnable);
    }

    public static <T> Future<T> submitTask(Callable<T> callable) {
        return FULL_TASK_EXECUTOR.submit(callable);
    }

    public static <T> List<Future<T>> submitTasks(Collection<? extends Callable<T>> runnables, long timeout)
            throws InterruptedException {
        // Blocks until every task finishes or timeout milliseconds pass; tasks still unfinished
        // then are cancelled.
        return FULL_TASK_EXECUTOR.invokeAll(runnables,timeout,TimeUnit.MILLISECONDS);
    }

    public static <T> List<Future<T>> submitTasks(Collection<? extends Callable<T>> runnables)
            throws InterruptedException {
        return FULL_TASK_EXECUTOR.invokeAll(runnables);
    }

    public static void postonUI(Runnable r) {
        sMainHandler.post(r);
    }

    public static void postOnUIDelayed(Runnable r, long delayed) {
        // The delay is in milliseconds and counts from the moment of posting.
        sMainHandler.postDelayed(r, delayed);
    }

}
