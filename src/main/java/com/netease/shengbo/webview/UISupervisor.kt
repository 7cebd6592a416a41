/*
 * Hands one page uri to each builder in turn, in list order.
 */
package com.netease.shengbo.webview

import android.net.Uri

class UISupervisor(private val builders: List<UIBuilder>) {

    fun parse(uri: Uri) {
        builders.forEach {
            if (!it.parse(uri)) {
                return@forEach
            }
        }
    }
}
