/*
 * Serves a paged list of RoomData whose source is rebuilt each time customParam gets a new value.
 * The map asks the repo for a fresh ListingMeta per param, and both switchMaps then follow
 * whichever listing is current. A nova sample and three single loads go through observerLiveData.
 * The repo that getDefaultRepo returns comes from provideDefaultRepo and is bound to
 * viewModelScope.
 */
package com.netease.shengbo.test.complicated.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList

import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.meta.ListingMeta
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.ListViewModel
import com.netease.shengbo.maintab.recommend.model.RoomData
import com.netease.shengbo.test.complicated.meta.MainMeta
import com.netease.shengbo.test.complicated.repo.ComplicatedRepo

class ComplicatedViewModel : ListViewModel<String, RoomData>() {
    private val customParam: MutableLiveData<String> = MutableLiveData()
    private val customListing: LiveData<ListingMeta<RoomData>> = Transformations.map(customParam) { param ->
        getDefaultRepo<ComplicatedRepo>().loadPagingSample(param)
    }

    /**
     * Switching means observers of the old listing's paged list are detached when a new param
     * yields a new listing.
     */
    private val customPagedList: LiveData<PagedList<RoomData>> = Transformations.switchMap(customListing) {
        it.pagedList
    }

    private val completeData: LiveData<Resource<MainMeta>> = Transformations.switchMap(customListing) {
        it.completeData as LiveData<Resource<MainMeta>>
    }

    /**
     * The repo request is made while the view model is being constructed, with a fixed key, not on
     * demand.
     */
    private val completeData2: LiveData<Resource<MainMeta>> = observerLiveData(null, getDefaultRepo<ComplicatedRepo>().loadNovaSample("novaSample"))

    override fun provideDefaultRepo(): ListRepo<String, RoomData> {
        return ComplicatedRepo(viewModelScope)
    }

    /**
     * Each call makes a new repo request and hands null as the first argument of observerLiveData.
     */
    fun loadOne(param: String?) =
        observerLiveData(null, getDefaultRepo<ComplicatedRepo>().loadOne(param))

    fun loadTwo(param: String?) =
        observerLiveData(null, getDefaultRepo<ComplicatedRepo>().loadTwo(param))

    fun loadThree(param: String?) =
        observerLiveData(null, getDefaultRepo<ComplicatedRepo>().loadThree(param))
}
