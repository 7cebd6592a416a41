/*
 * Row model: a SettingsType code plus a title, a url and a noline flag.
 */
package com.netease.shengbo.settings

data class SettingsInfo(
    val type: Int,
    var title: String = "",
    var url: String = "",
    var noline: Boolean = false
)
