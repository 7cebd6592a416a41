/*
 * Serializable wrapper holding a nullable list of hall entries.
 */
package com.netease.shengbo.maintab.recommend.model

import java.io.Serializable

data class HallList(
    var itemList: List<HallData>? = null
) : Serializable
