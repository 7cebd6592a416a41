/*
 * Base holder for the recommend list, fixing the item type to IRecommendData and accepting any
 * data binding.
 */
package com.netease.shengbo.maintab.recommend.holder

import androidx.databinding.ViewDataBinding

import com.netease.shengbo.maintab.recommend.model.IRecommendData

open class BaseRecommendHolder(binding: ViewDataBinding)
    : RecommendBindingViewHolder<IRecommendData, ViewDataBinding>(binding) {

    /**
     * Five distinct integer view type codes for recommend rows.
     */
    companion object {
        const val TYPE_ROOM = 1001
        const val TYPE_ROOM_EMPTY = 1002
        const val TYPE_TITLE = 1003
        const val TYPE_HALL = 1004
        const val TYPE_MORE = 1005
    }
}
