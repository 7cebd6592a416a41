/*
 * Binds RoomData items with CompViewHolder and shows the status footer for NOMORE as well as for
 * every status the base adapter already shows.
 */
package com.netease.shengbo.test.complicated.ui

import android.view.View
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.common.nova.autobind.TypeBindingAdapter
import com.netease.shengbo.maintab.recommend.model.RoomData

class CompAdapter(
    itemClick: OnItemClickListener<RoomData>?,
    retry: View.OnClickListener?
) : TypeBindingAdapter<RoomData, CompViewHolder>(itemClick, retry) {

    override fun statusShouldShow(loadingStatus: Status?): Boolean {
        return super.statusShouldShow(loadingStatus) || loadingStatus == Status.NOMORE
    }
}
