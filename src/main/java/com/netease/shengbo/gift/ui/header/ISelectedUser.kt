/*
 * Common contract for reading either header adapter's selected recipients and their count.
 */
package com.netease.shengbo.gift.ui.header

import com.netease.shengbo.live.room.meta.GroundInfo

interface ISelectedUser {

    // 获取数量
    fun getNum(): Int

    // 获取选中用户信息
    fun get(): List<GroundInfo>
}
