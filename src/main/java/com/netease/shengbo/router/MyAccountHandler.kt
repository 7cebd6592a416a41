/*
 * Handles the myaccount route by accepting every request and forwarding to the address H5Config
 * gives for the "charge" key, then reporting HTTP_OK.
 */
package com.netease.shengbo.router

import com.netease.appservice.router.KRouter
import com.netease.shengbo.webview.config.H5Config
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriHandler
import com.sankuai.waimai.router.core.UriRequest
import java.net.HttpURLConnection

/**
 * 钱包信息页面
 */
@RouterUri(scheme = "shengbo", host = "ns",  path = ["myaccount"], priority = 1)
class MyAccountHandler : UriHandler() {

    override fun shouldHandle(request: UriRequest): Boolean {
        return true
    }

    override fun handleInternal(request: UriRequest, callback: UriCallback) {
        // Completion is reported right after routeInternal returns, and nothing here checks its
        // outcome.
        KRouter.routeInternal(request.context,H5Config.get("charge"))
        callback.onComplete(HttpURLConnection.HTTP_OK)
    }
}
