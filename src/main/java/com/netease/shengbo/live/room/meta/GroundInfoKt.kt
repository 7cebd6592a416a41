/*
 * Converts a loosely typed map into a GroundInfo and builds a default seat list; the JvmName keeps
 * the Java facade class named GroundInfoKt.
 */
@file:JvmName("GroundInfoKt")

package com.netease.shengbo.live.room.meta

import com.netease.shengbo.im.objToInt
import com.netease.shengbo.im.objToLong
import com.netease.shengbo.im.objToMap
import com.netease.shengbo.profile.fromMap

/**
 * Returns null for a null map; the nested user map becomes a Profile through the imported profile
 * fromMap.
 */
fun fromMap(map: Map<*, *>?): GroundInfo? {
    return map?.run {
        GroundInfo(fromMap((objToMap(get("user"))))).apply {
            position = map.get("position").objToInt()
            state = map.get("state").objToInt()
            silenceByUser = map.get("silenceByUser").objToInt()
            silenceByAnchor = map.get("silenceByAnchor").objToInt()
            leaveType = map.get("leaveType").objToInt()
            serverTime = map.get("serverTime").objToLong()
            adminType = map.get("adminType").objToInt()
        }
    }
}

fun emptyList(): List<GroundInfo> {
    val ret = mutableListOf<GroundInfo>()
    // Builds nine seats, positions 0 to 8, each with a null user, so isEmpty holds for every one.
    for (i in 0..8) {
        val info = GroundInfo(null)
        info.position = i
        ret.add(info)
    }
    return ret
}
