/*
 * Room result adapter that renders its status rows with the search-styled status view holder.
 */
package com.netease.shengbo.search.result

import android.view.View
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.StatusViewHolder
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.common.nova.autobind.TypeBindingAdapter
import com.netease.shengbo.search.meta.SearchRoom

class SearchRoomResultAdapter(itemClickListener: OnItemClickListener<SearchRoom>?, retry: View.OnClickListener?)
    : TypeBindingAdapter<SearchRoom, SearchRoomViewHolder>(itemClickListener, retry) {

    override fun provideStatusViewHolder(): StatusViewHolder {
        return SearchStatusViewHolder(retry)
    }

    /**
     * Also shows the status row at the end of the results, so the no-more message appears even
     * where the base rule would hide it.
     */
    override fun statusShouldShow(loadingStatus: Status?): Boolean {
        return super.statusShouldShow(loadingStatus) || loadingStatus == Status.NOMORE
    }

}
