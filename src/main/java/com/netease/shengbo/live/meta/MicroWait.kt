/*
 * Snapshot of users waiting, with a sort value and server time.
 */
package com.netease.shengbo.live.meta

import com.netease.shengbo.profile.Profile

data class MicroWait(
    val itemList: Array<Profile>,
    val currentSort: Long,
    val serverTime: Long
) {
    /**
     * Linear scan of itemList, returning the first matching profile or null.
     */
    fun findUser(userId: Long) = itemList.find { it.userId == userId }
    fun isWaiting(userId: Long) = findUser(userId) != null
}
