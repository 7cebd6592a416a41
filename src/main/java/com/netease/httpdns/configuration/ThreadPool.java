/*
 * Runs tasks on one static executor, a cached thread pool until setThreadPool replaces it; a null
 * replacement is ignored.
 */
package com.netease.httpdns.configuration;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadPool {
  private static Executor THREAD_POOL = Executors.newCachedThreadPool();

  public static void setThreadPool(Executor threadPool) {
    if (threadPool != null) {
      THREAD_POOL = threadPool;
    }
  }

  public static void execute(Runnable runnable) {
    THREAD_POOL.execute(runnable);
  }
}
