/*
 * Removes duplicate concurrent GETs for the same URL and briefly caches their results, on top of
 * HttpUtil.httpRequestWithGet. The queue marks URLs being fetched, and the synchronized map holds
 * finished entities stamped with their fetch time. A caller that finds its URL in flight sleeps,
 * retries, and then reads the cache.
 */
package com.netease.httpdns.http;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.module.NAHttpEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestManager {
  private static final int REQUEST_ERROR_CODE = -1;
  private static final int DEFAULT_COUNT = 0;
  private static final int COLLECTION_SIZE = 8;

  private boolean isOpenMultiRequest = false;
  private int requestWaitTime;
  private static int MAX_RETRY_COUNT;
  private volatile Queue<String> mRequestQueue;
  private Map<String, NAHttpEntity> mRequestCache;
  private static volatile RequestManager instance;

  private RequestManager() {
    // Unbounded, so add never fails for lack of capacity.
    mRequestQueue = new LinkedBlockingQueue<>();
    mRequestCache = Collections.synchronizedMap(new HashMap<String, NAHttpEntity>(COLLECTION_SIZE));
    DnsOptions options = HttpDnsService.getInstance().getOptions();
    if (options != null) {
      isOpenMultiRequest = options.isOpenMutiRequest();
      requestWaitTime = options.getRequestWaitTime();
      MAX_RETRY_COUNT = options.getRequestRetryCount();
    }
  }

  public static RequestManager getInstance() {
    if (instance == null) {
      synchronized (RequestManager.class) {
        if (instance == null) {
          instance = new RequestManager();
        }
      }
    }
    return instance;
  }

  public NAHttpEntity executeRequest(String url, Map<String, String> params, RequestStatusListener listener) {
    return execute(url, params, listener, DEFAULT_COUNT);
  }

  /**
   * Without multi-request mode, or once count reaches the retry limit, the request goes straight
   * to HttpUtil with no caching. Under the lock a URL is in flight (wait, then retry with
   * count+1), expired (claim it in the queue and fetch outside the lock) or cached (return the
   * shared cached entity). With defaults, a waiting caller sleeps 3000 ms up to 5 times and then
   * fetches on its own.
   */
  private NAHttpEntity execute(String url, Map<String, String> params, RequestStatusListener listener, int count) {
    if (!isOpenMultiRequest) {
      return HttpUtil.httpRequestWithGet(url,params,listener);
    }

    if (!isRetry(count)) {
      return HttpUtil.httpRequestWithGet(url,params,listener);
    }

    NAHttpEntity entity = null;
    boolean inFlight;
    boolean expired = false;
    synchronized (this) {
      inFlight = mRequestQueue.contains(url);
      if (!inFlight) {
        expired = isExpire(url);
        if (expired) {
          mRequestQueue.add(url);
        } else {
          entity = mRequestCache.get(url);
        }
      }
    }
    if (inFlight) {
      requestWait();
      return execute(url, params, listener, count + 1);
    } else {
      if (expired) {
        entity = HttpUtil.httpRequestWithGet(url,params,listener);
        if (entity == null) {
          // Releasing the URL lets the next waiter fetch at once; HttpUtil may already have
          // notified the listener, so it can be told twice.
          mRequestQueue.remove(url);
          if (listener != null) {
            listener.requestFailed(url, REQUEST_ERROR_CODE,"");
          }
          return null;
        } else {
          entity.setRequestTime(System.currentTimeMillis());
          mRequestCache.put(url, entity);
          mRequestQueue.remove(url);
        }
      }
      return entity;
    }
  }


  private boolean isRetry(int count) {
    return MAX_RETRY_COUNT > 0 && count < MAX_RETRY_COUNT;
  }

  private boolean isWait() {
    return requestWaitTime > 0;
  }


  /**
   * A cached entry lives MAX_RETRY_COUNT × requestWaitTime ms, 15000 ms by default; an older entry
   * is removed, and one without a positive timestamp counts as expired.
   */
  private boolean isExpire(String url) {
    NAHttpEntity entity = mRequestCache.get(url);
    if (entity == null) return true;

    long requestTime = entity.getRequestTime();
    if (requestTime <= 0) return true;

    long now = System.currentTimeMillis();
    if (now - requestTime > (long) (MAX_RETRY_COUNT * requestWaitTime)) {
      mRequestCache.remove(url);
      return true;
    }

    return false;
  }

  /**
   * Restoring the interrupt flag makes each later sleep in the retry chain throw at once, so the
   * remaining retries run without delay.
   */
  private void requestWait() {
    if (isWait()) {
      try {
        Thread.sleep(requestWaitTime);
      } catch (InterruptedException e) {
        e.printStackTrace();
        Thread.currentThread().interrupt();
      }
    }
  }

}
