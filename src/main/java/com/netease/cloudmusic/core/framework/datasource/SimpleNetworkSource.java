/*
 * A network-only source whose response is its value, passed through unchanged.
 */
package com.netease.cloudmusic.core.framework.datasource;

public abstract class SimpleNetworkSource<T> extends NetworkOnlyDataSource<T, T> {
  @Override
  protected T convert(T responseData) {
    return responseData;
  }
}
