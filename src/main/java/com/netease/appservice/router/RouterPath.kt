/*
 * Path strings that RouterConst.getUri joins under its scheme and host. ExternalInterceptor routes
 * to MainActivity and LoadingActivity.
 */
package com.netease.appservice.router

/**
 * 路由 path 配置
 *
 */
interface RouterPath {

    companion object {
        /**
         * Values may contain slashes, which getUri keeps because it appends them as already
         * encoded.
         */
        const val ScanActivity = "local/scan"
        const val SettingsActivity = "local/settings"
        const val AboutActivity = "local/about"
        const val DeveloperActivity = "local/dev"
        const val AccountBidingActivity = "local/account"
        const val SayHelloActivity = "local/sayhello"
        const val ProfileActivity = "profile"
        const val MyAccount = "myaccount"
        const val MainActivity = "main/home"
        const val LoadingActivity = "loading/main"
        const val LoginActivity = "login/main"
        const val MsgDetailActivity = "main/msg/detail"
        const val WebView = "openurl"
        const val Playlive = "playlive"
    }
}
