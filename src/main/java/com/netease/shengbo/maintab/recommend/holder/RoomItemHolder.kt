/*
 * Renders a recommended room tile. Render sizes the picture as a square with the same formula as
 * the empty placeholder, then sets a binding click listener. That listener opens PartyLiveActivity
 * for the room's live number.
 */
package com.netease.shengbo.maintab.recommend.holder

import android.view.View

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.databinding.RoomItemBinding
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.maintab.recommend.model.IRecommendData
import com.netease.shengbo.maintab.recommend.model.RoomData

class RoomItemHolder(val binding: RoomItemBinding) : BaseRecommendHolder(binding) {
    override fun render(
        item: IRecommendData?,
        position: Int,
        clickListener: OnItemClickListener<IRecommendData>?
    ) {
        super.render(item, position, clickListener)
        // Square picture, a third of the screen width minus 60dp
        binding.ivRoomPic.apply {
            // Uses the same side as RoomEmptyHolder, so real and placeholder tiles line up. For
            // example, 1080px wide at density 3 gives 299px.
            layoutParams.width =
                (DimensionUtils.getScreenWidth(itemView.context) - DimensionUtils.dpToPx(60f)) / 3 - 1
            layoutParams.height =
                (DimensionUtils.getScreenWidth(itemView.context) - DimensionUtils.dpToPx(60f)) / 3 - 1
        }
        binding.clickListener = View.OnClickListener {
            // The type check runs when the view is clicked. For items that are not RoomData, or
            // that lack a live room number, the click does nothing.
            if (item is RoomData) {
                item.liveData?.liveRoomNo?.let {
                    PartyLiveActivity.launch(itemView.context, EnterLive.to(it))
                }
            }
        }
    }
}
