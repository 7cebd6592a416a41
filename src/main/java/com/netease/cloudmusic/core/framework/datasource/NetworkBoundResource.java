/*
 * Starts one load from its constructor. It posts loading, then observes loadFromDb and asks
 * shouldFetch about the first value. If no fetch is needed, every later database value is posted
 * as success. Otherwise createCall runs with provideRequestParam, and the first response is
 * handled. On success, convert and saveCallResult run on a worker thread, then a fresh loadFromDb
 * is observed on the UI thread and its values are posted as success. On failure, onFetchFailed
 * runs and each database value is posted as an error carrying the response's exception, code and
 * message. Subclass overrides run during this constructor, before their own field initializers.
 */
package com.netease.cloudmusic.core.framework.datasource;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.framework2.datasource.NotListDataSource;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.network.retrofit.ApiResult;

import java.util.HashMap;
import java.util.Map;

public abstract class NetworkBoundResource<V, T> extends NotListDataSource<V> {
  @MainThread
  public NetworkBoundResource() {
    result.postValue(Resource.Companion.loading(null));
    final LiveData<V> dbSource = loadFromDb();
    result.addSource(dbSource, new Observer<V>() {
      @Override
      public void onChanged(@Nullable V data) {
        // Removing the source first means this observer reacts to the first database value only.
        result.removeSource(dbSource);
        if (shouldFetch(data)) {
          fetchFromNetwork(dbSource);
        } else {
          result.addSource(dbSource, new Observer<V>() {
            @Override
            public void onChanged(@Nullable V newData) {
              result.postValue(Resource.Companion.success(newData));
            }
          });
        }
      }
    });
  }

  @MainThread
  protected void onFetchFailed() {}

  private void fetchFromNetwork(final LiveData<V> dbSource) {
    final LiveData<ApiResult<T>> apiResponse = createCall(provideRequestParam());
    result.addSource(apiResponse, new Observer<ApiResult<T>>() {
      @Override
      public void onChanged(@Nullable final ApiResult<T> response) {
        // Both sources are dropped so only one response is handled and stale database values are
        // not posted alongside it.
        result.removeSource(apiResponse);
        result.removeSource(dbSource);
        if (response.isSuccess()) {
          // The save runs off the main thread, matching saveCallResult's WorkerThread contract.
          // Re-observing is posted back to the UI thread.
          NeteaseMusicThreadPool.submitTask(new Runnable() {
            @Override
            public void run() {
              saveCallResult(convert(response.getData()));
              NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                  // loadFromDb is called again so the success values come after the save.
                  result.addSource(loadFromDb(), new Observer<V>() {
                    @Override
                    public void onChanged(@Nullable V newData) {
                      result.postValue(Resource.Companion.success(newData));
                    }
                  });
                }
              });
            }
          });
        } else {
          onFetchFailed();
          // On failure the error keeps the latest database value as its data, so cached content
          // can still be shown.
          result.addSource(dbSource, new Observer<V>() {
            @Override
            public void onChanged(@Nullable V newData) {
              result.postValue(Resource.Companion.error(response.getException(), newData, response.getCode(), response.getMessage()));
            }
          });
        }
      }
    });
  }

  @NonNull
  @MainThread
  protected Map<String, Object> provideRequestParam() {
    // An empty map by default. Subclasses override this to supply request parameters for
    // createCall.
    return new HashMap<>();
  }

  @WorkerThread
  protected abstract V convert(T responseData);

  @WorkerThread
  protected abstract void saveCallResult(@Nullable V item);

  @MainThread
  protected abstract boolean shouldFetch(@Nullable V data);

  @NonNull
  @MainThread
  protected abstract LiveData<V> loadFromDb();

  @MainThread
  @NonNull
  protected abstract LiveData<ApiResult<T>> createCall(Map<String, Object> requestParam);
}
