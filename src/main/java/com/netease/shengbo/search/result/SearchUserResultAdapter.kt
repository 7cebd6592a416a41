/*
 * Adapter for user search results: it binds SearchUser rows and adds a status row whose retry
 * button uses the passed-in listener.
 */
package com.netease.shengbo.search.result

import android.view.View
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.StatusViewHolder
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.common.nova.autobind.TypeBindingAdapter
import com.netease.shengbo.search.meta.SearchUser

class SearchUserResultAdapter constructor(
    itemClickListener: OnItemClickListener<SearchUser>?,
    retry: View.OnClickListener?
) : TypeBindingAdapter<SearchUser, SearchUserViewHolder>(itemClickListener, retry) {

    override fun provideStatusViewHolder(): StatusViewHolder {
        return SearchStatusViewHolder(retry)
    }

    /**
     * The base rule decides first; a NOMORE status also gets the status row, even when the base
     * rule would hide it.
     */
    override fun statusShouldShow(loadingStatus: Status?): Boolean {
        return super.statusShouldShow(loadingStatus) || loadingStatus == Status.NOMORE
    }
}
