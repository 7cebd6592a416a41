/*
 * Wraps a nullable list of RoomData, which may also hold RoomEmptyData instances.
 */
package com.netease.shengbo.maintab.recommend.model

import java.io.Serializable

data class RecommendList(
    var itemList: List<RoomData>? = null
) : Serializable
