package com.netease.cloudmusic.common.framework2.datasource;

import androidx.lifecycle.LiveData;

/**
 * The base interface for Framework2.0 DataSource
 *
 * @param <V> data type
 */
public interface IDataSource<V> {
    /**
     * V is the whole payload; FactoryWrapper publishes sources with V = List<T>.
     */
    LiveData<Resource<V>> getData();

    void retry();

    void refresh();
}
