/*
 * Builds LiveData and paged listings for a sample screen by wrapping calls on one
 * ComplicatedSource with framework helpers. The paged loaders pass each page value into
 * getRecommend as a "page" map entry. The simple loaders wrap either a local LiveData or a
 * Retrofit call. loadThree shows a local value first, then the joined result of two remote calls.
 * Coroutine work runs on the scope passed to the constructor.
 */
package com.netease.shengbo.test.complicated.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.meta.ListingMeta
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.core.framework.datasource.createListingLiveData
import com.netease.cloudmusic.core.framework.datasource.createListingMeta
import com.netease.cloudmusic.core.framework.datasource.createLiveData
import com.netease.cloudmusic.core.framework.datasource.simpleLocal
import com.netease.cloudmusic.core.framework.datasource.simpleRemote
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.maintab.recommend.model.RoomData
import com.netease.shengbo.test.complicated.meta.MainMeta

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ComplicatedRepo(scope: CoroutineScope) : ListRepo<String, RoomData>(scope) {
    /**
     * One source instance is shared by every loader on this repo.
     */
    private val source = ComplicatedSource()

    override fun getDefaultListing(param: String?): ListingMeta<RoomData> {
        return createListingMeta(param, scope) {
            // The lambda's argument becomes the "page" entry of the request map.
            source.getRecommend(mapOf("page" to it))
        }
    }

    fun loadOne(param: String?): LiveData<Resource<String>> {
        return simpleLocal(source.getLocalLiveData())
    }

    fun loadTwo(param: String?): LiveData<Resource<String>> {
        return simpleRemote(source.fromRetrofit())
    }

    fun loadThree(param: String?): LiveData<Resource<String>> {
        return createLiveData<String, String>(
            remoteSource = {
                try {
                    // getDelay3s is awaited before getDelay5s starts, and the emit happens only
                    // after both return; data "a" and "b" give "a b".
                    val ret = source.getDelay3s().data + " " + source.getDelay5s().data
                    emit(ApiResult.success(ret))
                } catch (t: Throwable) {
                    // If either call throws, nothing is emitted from remote, so the local "from
                    // local first" value stays the latest.
                    t.printStackTrace()
                }
                // fire both requests again on the repo scope without awaiting them
                scope.async { source.getDelay3s().data }
                scope.async { source.getDelay5s().data }
            },
            localSource = {
                MutableLiveData<String>().apply { postValue("from local first") }
            },
            shouldFetch = {
                true
            },
            saveSource = {
            }
        )
    }

    fun loadPagingSample(param: String?): ListingMeta<RoomData> {
        // Builds the same listing as getDefaultListing through the same request.
        return createListingMeta(param, scope) {
            source.getRecommend(mapOf("page" to it))
        }
    }

    fun loadNovaSample(param: String?): LiveData<Resource<MainMeta>> {
        return createListingLiveData(param, scope) {
            source.getRecommend(mapOf("page" to it))
        } as LiveData<Resource<MainMeta>>
    }
}
