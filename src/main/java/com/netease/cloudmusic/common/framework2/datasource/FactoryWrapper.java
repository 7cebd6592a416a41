/*
 * Lets callers reach each paging data source this factory builds. create hands the constructor's
 * param to the subclass's realCreate, and if the result also implements IDataSource it is
 * published on a LiveData that getDataSourceLiveData exposes. The same param is reused on every
 * creation.
 */
package com.netease.cloudmusic.common.framework2.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import java.util.List;

/**
 * DataSource.Factory代理类,每次创建data source时通过LiveData发布出去,以便获取data source操作权限
 */
public abstract class FactoryWrapper<P, K, T> extends DataSource.Factory<K, T> implements ListOperator<T> {
    private P param;
    private MutableLiveData<IDataSource<List<T>>> dataSourceLiveData;

    public FactoryWrapper(P param) {
        this.param = param;
        dataSourceLiveData = new MutableLiveData<>();
    }

    @NonNull
    @Override
    public DataSource<K, T> create() {
        DataSource<K, T> tDataSource = realCreate(param);
        if (tDataSource instanceof IDataSource) {
            // postValue delivers on the main thread later, so if two sources are created quickly,
            // observers may see only the latest.
            dataSourceLiveData.postValue((IDataSource<List<T>>) tDataSource);
        }
        return tDataSource;
    }

    protected abstract DataSource<K, T> realCreate(P p);

    public MutableLiveData<IDataSource<List<T>>> getDataSourceLiveData() {
        return dataSourceLiveData;
    }
}
