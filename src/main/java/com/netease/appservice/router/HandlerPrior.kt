/*
 * Holds three consecutive integer constants, 197 to 199, in a companion object.
 */
package com.netease.appservice.router

interface HandlerPrior {

    companion object {
        const val webview = 197
        const val http = 198
        const val playlive = 199
    }
}
