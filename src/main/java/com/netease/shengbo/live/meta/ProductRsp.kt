/*
 * Pairs the product list with the user's balance in one response.
 */
package com.netease.shengbo.live.meta

data class ProductRsp(
    val productList: List<Product>,
    val userBalance: Long
)
