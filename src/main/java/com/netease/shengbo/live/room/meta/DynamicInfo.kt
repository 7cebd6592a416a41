/*
 * Serializable value class carrying only an online count, compared by value.
 */
package com.netease.shengbo.live.room.meta

import java.io.Serializable

data class DynamicInfo(val onlineNumber: Int) : Serializable
