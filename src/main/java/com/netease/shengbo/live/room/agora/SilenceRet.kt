/*
 * Result of a mute operation; state defaults to SUCCESS.
 */
package com.netease.shengbo.live.room.agora

import com.netease.cloudmusic.common.ktxmvvm.DataSource

class SilenceRet(
    val error: Int,
    val muted: Boolean,
    val remote: Boolean,
    val state: DataSource.Status = DataSource.Status.SUCCESS
)
