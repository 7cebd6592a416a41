/*
 * Base for this framework's ViewModels: defaults that return null or do nothing for the
 * repository, paged list, complete data and retry, plus a helper that feeds one LiveData of
 * Resource values into a mediator.
 */
package com.netease.cloudmusic.common.framework2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.framework2.base.SingleMediatorLiveData;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.repo.IRepo;

public abstract class NeteaseViewModel extends AbsViewModel {
    public NeteaseViewModel() {
        this(ApplicationWrapper.getInstance());
    }

    public NeteaseViewModel(@NonNull Application application) {
        super(application);
    }

    public IRepo provideDefaultRepo(){
        return null;
    }

    public LiveData getPagedList() {
        return null;
    }

    public LiveData getCompleteLiveData(){
        return null;
    }

    public void retry() {

    }

    public static <T> LiveData<Resource<T>> observerLiveData(@Nullable MediatorLiveData<Resource<T>> dataLiveData,
                                                                @NonNull LiveData<Resource<T>> dataSourceLiveData) {
        if (dataLiveData == null) {
            return SingleMediatorLiveData.map(dataSourceLiveData, input -> input);
        }
        // Removing the source first avoids addSource's exception for a source already added with a
        // different observer, so a repeated call re-registers it; values then arrive through
        // postValue, later on the main thread.
        dataLiveData.removeSource(dataSourceLiveData);
        dataLiveData.addSource(dataSourceLiveData, dataLiveData::postValue);
        return dataLiveData;
    }
}
