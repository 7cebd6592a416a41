/*
 * Holder for section title rows. Render only calls the base render, whose default is empty, so no
 * item data is bound here.
 */
package com.netease.shengbo.maintab.recommend.holder

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.shengbo.databinding.TitleItemBinding
import com.netease.shengbo.maintab.recommend.model.IRecommendData

class TitleHolder(binding: TitleItemBinding) : BaseRecommendHolder(binding) {
    override fun render(
        item: IRecommendData?,
        position: Int,
        clickListener: OnItemClickListener<IRecommendData>?
    ) {
        super.render(item, position, clickListener)

    }
}
