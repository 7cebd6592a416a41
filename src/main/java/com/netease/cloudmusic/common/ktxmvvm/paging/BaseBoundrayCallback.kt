/*
 * Boundary callback whose three overrides only call the base versions, so it starts no extra loads
 * at either edge of the list.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import androidx.paging.PagedList

@Deprecated(message = "use KtxRecycleView")
class BaseBoundrayCallback<T> : PagedList.BoundaryCallback<T>() {
    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()
    }

    override fun onItemAtEndLoaded(itemAtEnd: T) {
        super.onItemAtEndLoaded(itemAtEnd)
    }

    override fun onItemAtFrontLoaded(itemAtFront: T) {
        super.onItemAtFrontLoaded(itemAtFront)
    }
}
