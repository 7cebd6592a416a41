/*
 * Abstract mediator live data whose values are data sources wrapping paged API results of item
 * type T.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui.ktxrecycleview

import androidx.lifecycle.MediatorLiveData
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.paging.ApiPageResult

abstract class AbsKtxRecycleViewLiveData<T>:
        MediatorLiveData<DataSource<out ApiPageResult<T>>>()
