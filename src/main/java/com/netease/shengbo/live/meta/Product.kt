/*
 * Flat record for one purchasable item: price is a Float, coin amounts are Longs.
 */
package com.netease.shengbo.live.meta

data class Product(
    val id: Long,
    val productId: Long,
    val skuId: Long,
    val price: Float,
    val priceType: Int,
    val position: Int,
    val status: Int,
    val type: Int,
    val virtualCoin: Long,
    val giftVirtualCoin: Long
)
