/*
 * Holds one gift entry's name, icon URL, count and id, all nullable.
 */
package com.netease.shengbo.profile.info.meta

data class GiftWallItem(
    val name: String? = "",
    val iconUrl: String? = "",
    val count: Long? = 0,
    val giftId: Long? = 0,
)
