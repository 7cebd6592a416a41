/*
 * Serializable follow state made of two nullable flags and a remark name, all defaulting to null.
 */
package com.netease.shengbo.message.list.meta

import java.io.Serializable

data class FollowInfo(
    var followed: Boolean? = null,
    var mutual: Boolean? = null,
    var remarkName: String? = null
) : Serializable
