/*
 * Base for data that is not a list: subclasses feed Resource values into the MediatorLiveData,
 * which asLiveData returns typed as plain LiveData.
 */
package com.netease.cloudmusic.common.framework2.datasource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * 针对不需要list解析的组件数据。
 */
public abstract class NotListDataSource<V> {
    protected MediatorLiveData<Resource<V>> result = new MediatorLiveData<>();

    public LiveData<Resource<V>> asLiveData() {
        return result;
    }
}
