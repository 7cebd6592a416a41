/*
 * Drives a paged list from a request parameter: load posts the parameter, a map asks the
 * repository for a fresh ListingMeta, and two switchMaps follow the newest ListingMeta's paged
 * list and complete-list streams. Retry and refresh reach the operator of the last mapped
 * ListingMeta.
 */
package com.netease.cloudmusic.common.framework2.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.framework2.datasource.ListOperator;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.meta.ListingMeta;
import com.netease.cloudmusic.common.framework2.repo.ListRepo;

import java.util.List;

public abstract class ListViewModel<P, T> extends NeteaseViewModel {
    private ListRepo<P, T> listRepo;

    private MutableLiveData<P> param;
    private LiveData<ListingMeta<T>> listingMetaLiveData;

    private LiveData<PagedList<T>> pagedListLiveData;
    private LiveData<Resource<? extends List<T>>> completeLiveData;


    public ListViewModel() {
        this(ApplicationWrapper.getInstance());
    }

    public ListViewModel(Application application) {
        super(application);
        // Runs the subclass's provideDefaultRepo inside this constructor, before the subclass's
        // own field initializers have run.
        listRepo = provideDefaultRepo();
        param = new MutableLiveData<>();
        // The map only runs while it is observed, here through the switchMaps below, so
        // getDefaultListing is called once per delivered parameter.
        listingMetaLiveData = Transformations.map(param, input -> listRepo.getDefaultListing(input));
        pagedListLiveData = Transformations.switchMap(listingMetaLiveData, input -> input.pagedList);
        completeLiveData = Transformations.switchMap(listingMetaLiveData, input -> input.completeData);
    }

    @Override
    public abstract ListRepo<P,T> provideDefaultRepo();

    public <R extends ListRepo> R getDefaultRepo() {
        return (R) listRepo;
    }

    @Override
    public LiveData<PagedList<T>> getPagedList() {
        return pagedListLiveData;
    }

    @Override
    public LiveData<Resource<? extends List<T>>> getCompleteLiveData() {
        return completeLiveData;
    }

    public void load(P p) {
        param.postValue(p);
    }


    @Override
    public void retry() {
        if (getListOperator() != null) {
            getListOperator().retry();
        }
    }

    @Override
    public void refresh() {
        if (getListOperator() != null) {
            getListOperator().refresh();
        }
    }

    public ListOperator<T> getListOperator() {
        // Null until a parameter has been mapped; since load uses postValue, a retry or refresh
        // right after load still reaches the previous operator or does nothing.
        return listingMetaLiveData.getValue() != null ? listingMetaLiveData.getValue().operator : null;
    }


}
