/*
 * Serializable numeric user attributes nested in MessageUser, each a nullable Int defaulting to
 * null.
 */
package com.netease.shengbo.message.list.meta

import java.io.Serializable

data class Properties(
    var experience: Int? = null,
    var level: Int? = null,
    var specialUserNo: Int? = null,
    var userNo: Int? = null
) : Serializable
