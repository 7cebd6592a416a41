/*
 * Serializable record of a live item keyed by id, with an optional background image URL.
 */
package com.netease.shengbo.home.meta

import java.io.Serializable

data class LiveData(val id: Long) : Serializable {
    var backgroundUrl: String? = null
}
