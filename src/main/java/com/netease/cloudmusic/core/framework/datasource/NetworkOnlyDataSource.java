/*
 * Uses an in-memory LiveData in place of a database. loadFromDb creates it holding null, and
 * shouldFetch is always true, so every instance fetches. saveCallResult posts the converted
 * response into it, and the base class then reads that value back through loadFromDb.
 */
package com.netease.cloudmusic.core.framework.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public abstract class NetworkOnlyDataSource<V, T> extends NetworkBoundResource<V, T> {
  /**
   * It must have no initializer: loadFromDb sets it during the super constructor, and an
   * initializer runs afterwards and would overwrite it.
   */
  private MutableLiveData<V> cacheInMemoryLiveData;

  @Override
  protected void saveCallResult(@Nullable V item) {
    if (cacheInMemoryLiveData == null) {
      cacheInMemoryLiveData = new MutableLiveData<>();
    }
    cacheInMemoryLiveData.postValue(item);
  }

  @Override
  protected boolean shouldFetch(@Nullable V data) {
    return true;
  }

  @NonNull
  @Override
  protected LiveData<V> loadFromDb() {
    if (cacheInMemoryLiveData == null) {
      cacheInMemoryLiveData = new MutableLiveData<V>();
      // Setting null gives observers an initial value. The base constructor waits for that first
      // value before it decides to fetch.
      cacheInMemoryLiveData.setValue(null);
    }
    return cacheInMemoryLiveData;
  }
}
