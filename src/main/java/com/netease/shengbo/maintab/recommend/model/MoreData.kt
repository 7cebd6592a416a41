/*
 * Extends HallData with a title; data-class equality compares only type and title.
 */
package com.netease.shengbo.maintab.recommend.model

import java.io.Serializable

data class MoreData(
    override var type: Int? = null,
    var title: String? = null
) : HallData(), Serializable
