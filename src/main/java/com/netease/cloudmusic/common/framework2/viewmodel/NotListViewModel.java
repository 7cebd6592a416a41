/*
 * Holds one non-paged result: a single mediator is handed out as the complete data, and each load
 * asks the repository for a new source LiveData and routes it into that mediator through
 * observerLiveData. getPagedList is null here and retry does nothing.
 */
package com.netease.cloudmusic.common.framework2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.repo.NotListRepo;

public abstract class NotListViewModel<P, V> extends NeteaseViewModel {
    private NotListRepo<P, V> notListRepo;
    private MediatorLiveData<Resource<V>> defaultLiveData;
    private LiveData currentSource;

    public NotListViewModel() {
        this(ApplicationWrapper.getInstance());
    }

    public NotListViewModel(@NonNull Application application) {
        super(application);
        // provideDefaultRepo is called inside this constructor, before the subclass's own fields
        // are initialized; the returned repository serves every later load.
        notListRepo = provideDefaultRepo();
        defaultLiveData = new MediatorLiveData<>();
    }

    @Override
    public abstract NotListRepo<P, V> provideDefaultRepo();

    protected <R extends NotListRepo> R getDefaultRepo() {
        return (R) notListRepo;
    }

    @Override
    public LiveData getPagedList() {
        return null;
    }

    @Override
    public LiveData<Resource<V>> getCompleteLiveData() {
        return defaultLiveData;
    }

    @Override
    public void retry() {
    }

    public void load(P p) {
        // Each load replaces the previous source; results from earlier loads no longer post into
        // defaultLiveData.
        if (currentSource != null) {
            defaultLiveData.removeSource(currentSource);
        }
        currentSource = notListRepo.getDefaultData(p);
        // observerLiveData removes this source again before adding it, which has no effect because
        // earlier sources are already gone, then posts each of its values into defaultLiveData.
        observerLiveData(defaultLiveData, currentSource);
    }

}
