/*
 * Turns a suspend page-loading lambda into a LimitOffsetFactory, a wrapped ListingMeta, or that
 * listing's completeData LiveData. Each call builds a fresh factory. The lambda receives only the
 * PageData, not param, which goes to the factory alone.
 */
@file:JvmName("LimitOffsetFactoryKt")

package com.netease.cloudmusic.core.framework.datasource

import androidx.lifecycle.LiveData

import com.netease.cloudmusic.common.framework2.Utils.wrapFactory
import com.netease.cloudmusic.common.framework2.datasource.IListResponse
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.meta.ListingMeta
import com.netease.cloudmusic.common.framework2.meta.PageData
import com.netease.cloudmusic.network.retrofit.ApiResult

import kotlinx.coroutines.CoroutineScope

fun <P, T> createLimitOffset(
    param: P?,
    scope: CoroutineScope,
    loadData: suspend (pageData: PageData) -> ApiResult<List<T>>?
): LimitOffsetFactory<P, T> {
    return object : LimitOffsetFactory<P, T>(param, scope) {
        override suspend fun loadData(param: P?, pageData: PageData): IListResponse<T>? {
            // A null ApiResult is replaced by an empty ApiResult(), so this override never returns
            // null.
            return DefaultListResponse(loadData(pageData) ?: ApiResult())
        }
    }
}

fun <P, T> createListingMeta(
    param: P?,
    scope: CoroutineScope,
    loadData: suspend (pageData: PageData) -> ApiResult<List<T>>?
): ListingMeta<T> {
    return wrapFactory(createLimitOffset<P, T>(param, scope, loadData))
}

fun <P, T> createListingLiveData(
    param: P?,
    scope: CoroutineScope,
    loadData: suspend (pageData: PageData) -> ApiResult<List<T>>?
): LiveData<Resource<List<T>>> {
    // completeData is cast to the list resource type without a runtime check of the element type.
    @Suppress("UNCHECKED_CAST")
    return wrapFactory(createLimitOffset<P, T>(param, scope, loadData)).completeData as LiveData<Resource<List<T>>>
}
