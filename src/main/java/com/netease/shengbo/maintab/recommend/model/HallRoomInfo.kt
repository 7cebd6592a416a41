/*
 * Serializable room details for a hall entry; every field is nullable.
 */
package com.netease.shengbo.maintab.recommend.model

import java.io.Serializable

data class HallRoomInfo(
    var liveRoomNo: Long? = null,
    var onlineNumber: Long? = null,
    var title: String? = null
) : Serializable
