package com.netease.cloudmusic.common.framework2.repo;

import androidx.lifecycle.LiveData;

import com.netease.cloudmusic.common.framework2.datasource.Resource;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public abstract class NotListRepo<P, V> extends ScopeRepo {
    public NotListRepo(@NotNull CoroutineScope scope) {
        super(scope);
    }

    /**
     * NotListViewModel adds each returned LiveData as the source of one shared mediator, in place
     * of the previous load's source, so the latest load's result lands there.
     */
    public abstract LiveData<Resource<V>> getDefaultData(P param);

}
