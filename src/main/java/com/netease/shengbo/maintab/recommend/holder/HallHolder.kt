/*
 * Renders a hall entry in the recommend list. After the base render, if the item is HallData, it
 * puts a click listener on the binding. That listener opens PartyLiveActivity for the hall's room
 * number.
 */
package com.netease.shengbo.maintab.recommend.holder

import android.view.View

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.shengbo.databinding.HallItemBinding
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.maintab.recommend.model.HallData
import com.netease.shengbo.maintab.recommend.model.IRecommendData

class HallHolder(val binding: HallItemBinding) : BaseRecommendHolder(binding) {
    override fun render(
        item: IRecommendData?,
        position: Int,
        clickListener: OnItemClickListener<IRecommendData>?
    ) {
        super.render(item, position, clickListener)
        if(item is HallData) {
            binding.clickListener = View.OnClickListener {
                // If the room info or its room number is null, the click does nothing.
                item.roomInfo?.liveRoomNo?.let {
                    PartyLiveActivity.launch(itemView.context, EnterLive.to(it))
                }
            }
        }
    }
}
