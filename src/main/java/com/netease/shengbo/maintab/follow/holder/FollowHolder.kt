/*
 * Binds one FollowData into a room cell. It sizes the room picture to about a third of the screen
 * width less 60dp. It also sets a click listener that opens PartyLiveActivity, but only for
 * RoomData items that carry a live room number.
 */
package com.netease.shengbo.maintab.follow.holder

import android.view.View

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.databinding.RoomItemBinding
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.maintab.follow.model.FollowData
import com.netease.shengbo.maintab.recommend.model.RoomData

class FollowHolder(val binding: RoomItemBinding) :
    TypeBindingViewHolder<FollowData, RoomItemBinding>(binding) {
    override fun render(item: FollowData?, position: Int, clickListener: OnItemClickListener<FollowData>?) {
        super.render(item, position, clickListener)
        binding.ivRoomPic.apply {
            // Example: on a 1080px screen where 60dp is 180px, margin is 900, so the picture
            // becomes 900 / 3 - 1 = 299px square.
            val margin = (DimensionUtils.getScreenWidth(itemView.context) - DimensionUtils.dpToPx(60f))
            layoutParams.width = margin / 3 - 1
            layoutParams.height = margin / 3 - 1
        }

        // The listener is replaced on every render, so a recycled holder always acts on the item
        // it currently shows.
        binding.clickListener = View.OnClickListener {

            // Items that are not RoomData, or whose liveData or liveRoomNo is null, do nothing
            // when clicked.
            when (item) {
                is RoomData -> {
                    item.liveData?.liveRoomNo?.also {
                        PartyLiveActivity.launch(
                            itemView.context,
                            EnterLive.to(it)
                        )
                    }
                }
            }
        }
    }
}
