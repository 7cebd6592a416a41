package com.netease.shengbo.webview.half.meta

import java.io.Serializable

/**
 * What a half-screen H5 page opens: its URL and its [WebViewStyle]. Travels in the fragment
 * arguments under "webview_meta".
 */
class WebViewMeta(val webViewStyle: WebViewStyle) : Serializable {
    var url: String? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
