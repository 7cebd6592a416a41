/*
 * Runs the network-bound flow with no network step. shouldFetch is always false, so the base
 * constructor just republishes each value of loadFromDb as success. Conversion is identity, and
 * saving does nothing.
 */
package com.netease.cloudmusic.core.framework.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.netease.cloudmusic.network.retrofit.ApiResult;

import java.util.Map;

public abstract class LocalOnlyDataSource<V> extends NetworkBoundResource<V, V> {
  @Override
  protected V convert(V responseData) {
    return responseData;
  }

  @Override
  protected void saveCallResult(@Nullable V item) {
    // donothing
  }

  @Override
  protected boolean shouldFetch(@Nullable V data) {
    // Because this is false, createCall is never reached, so its null return is never used.
    return false;
  }

  @NonNull
  @Override
  protected LiveData<ApiResult<V>> createCall(Map<String, Object> requestParam) {
    return null;
  }
}
