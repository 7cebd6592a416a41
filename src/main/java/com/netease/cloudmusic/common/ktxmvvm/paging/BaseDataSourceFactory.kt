/*
 * Base factory for data sources keyed by ApiPageParam that yield items of T.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import androidx.paging.DataSource

@Deprecated(message = "use KtxRecycleView")
abstract class BaseDataSourceFactory<T> : DataSource.Factory<ApiPageParam, T>()
