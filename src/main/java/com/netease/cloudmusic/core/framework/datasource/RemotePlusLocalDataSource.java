/*
 * Starts one load from its constructor and tags every posted Resource with the value of param().
 * If local() returns a LiveData, its first value goes to shouldFetch, which by default fetches
 * only when it is null. Otherwise each local value is forwarded as success. With no local source,
 * it fetches at once. fetchFromNetwork posts an error when remote() returns null or the result is
 * null or unsuccessful. On success it saves on a worker thread and posts the remote data itself as
 * success, not a reload of local.
 */
package com.netease.cloudmusic.core.framework.datasource;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.framework2.datasource.NotListDataSource;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.network.retrofit.ApiResult;

public abstract class RemotePlusLocalDataSource<V> extends NotListDataSource<V> {
  /**
   * Assigned from param() inside the constructor, so an override runs before the subclass's field
   * initializers.
   */
  @Nullable
  protected Object param;

  protected abstract LiveData<ApiResult<V>> remote();

  protected LiveData<V> local() {
    return null;
  }

  protected boolean shouldFetch(V localData) {
    return localData == null;
  }

  protected void save(V remoteData) {}

  @Nullable
  protected Object param() {
    return null;
  }

  public RemotePlusLocalDataSource() {
    result.postValue(Resource.Companion.loading(null));
    param = param();
    LiveData<V> localResult = local();
    if (localResult != null) {
      result.addSource(localResult, v -> {
        // Removed so only the first local value decides whether to fetch.
        result.removeSource(localResult);
        if (shouldFetch(v)) {
          fetchFromNetwork(localResult);
        } else {
          result.addSource(localResult, v1 -> result.postValue(Resource.Companion.success(v1, param)));
        }
      });
    } else {
      fetchFromNetwork(null);
    }
  }

  private void fetchFromNetwork(LiveData<V> localResult) {
    LiveData<ApiResult<V>> remoteResult = remote();
    if (remoteResult == null) {
      // With no remote call there is nothing to wait for, so an error with code 0 and no data is
      // posted at once.
      result.postValue(Resource.Companion.error(null, null, 0, null, param));
    } else {
      result.addSource(remoteResult, apiResult -> {
        // The local source is still attached when the fetch started from a non-null local; it is
        // dropped so it cannot post after the remote result.
        if (localResult != null) {
          result.removeSource(localResult);
        }
        result.removeSource(remoteResult);
        if (apiResult == null || !apiResult.isSuccess()) {
          if (apiResult == null) {
            result.postValue(Resource.Companion.error(null, null, 0, null, param));
          } else {
            result.postValue(Resource.Companion.error(apiResult.getException(), null, apiResult.getCode(), apiResult.getMessage(), param));
          }
        } else {
          // save and the success post both run on the worker thread, so the success comes after
          // save returns.
          NeteaseMusicThreadPool.submitTask(() -> {
            save(apiResult.getData());
            result.postValue(Resource.Companion.success(apiResult.getData(), param));
          });
        }
      });
    }
  }
}
