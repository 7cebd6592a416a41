/*
 * Same fields as MoreData, but as separate classes the two never compare equal.
 */
package com.netease.shengbo.maintab.recommend.model

import java.io.Serializable

data class TitleData(
    override var type: Int? = null,
    var title: String? = null
) : HallData(), Serializable
