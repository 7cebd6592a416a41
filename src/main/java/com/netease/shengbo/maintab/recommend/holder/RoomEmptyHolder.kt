/*
 * Placeholder room tile whose render resizes its picture on each call, making it square. Each side
 * is computed from the current screen width.
 */
package com.netease.shengbo.maintab.recommend.holder

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.databinding.RoomEmptyItemBinding
import com.netease.shengbo.maintab.recommend.model.IRecommendData

class RoomEmptyHolder(val binding: RoomEmptyItemBinding) : BaseRecommendHolder(binding) {
    override fun render(
        item: IRecommendData?,
        position: Int,
        clickListener: OnItemClickListener<IRecommendData>?
    ) {
        super.render(item, position, clickListener)
        // Square picture, a third of the screen width minus 60dp
        binding.ivRoomEmptyPic.apply {
            // Example: on a 1080px screen at density 3, 60dp is 180px, so each side is (1080 -
            // 180) / 3 - 1 = 299px. Integer division drops any remainder.
            layoutParams.width =
                (DimensionUtils.getScreenWidth(itemView.context) - DimensionUtils.dpToPx(60f)) / 3 - 1
            layoutParams.height =
                (DimensionUtils.getScreenWidth(itemView.context) - DimensionUtils.dpToPx(60f)) / 3 - 1
        }
    }
}
