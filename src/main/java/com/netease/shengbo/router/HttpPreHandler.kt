/*
 * Intercepts http, https and relative URIs and turns them into absolute URLs. Each URL then opens
 * either in a half-screen web dialog or by re-routing to the openurl route. parseUri does the URL
 * building and is also reachable statically through parseUrl. The callback is completed with
 * HTTP_OK on both branches.
 */
package com.netease.shengbo.router

import android.net.Uri
import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import com.netease.appservice.domain.PartyDomainConfig
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.shengbo.webview.half.HalfWebViewDialog
import com.netease.shengbo.webview.half.meta.WebViewMeta
import com.netease.shengbo.webview.half.meta.WebViewStyle
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriHandler
import com.sankuai.waimai.router.core.UriRequest
import java.net.HttpURLConnection

/**
 * 如果 URL 可以通过 [WebViewStyle.fromUrl] 获取到 [WebViewStyle]，
 * 则由 [HalfWebViewDialog] 打开。否则，交给 openurl 路由处理。
 */
class HttpPreHandler : UriHandler() {

    override fun shouldHandle(request: UriRequest): Boolean {
        val uri: Uri = request.uri
        val scheme: String? = uri.getScheme()
        // Relative URIs such as "room/rule" have no scheme, so they are claimed here and later
        // given the app domain by parseUri.
        return "https" == scheme || "http" == scheme || !uri.isAbsolute()
    }

    override fun handleInternal(request: UriRequest, callback: UriCallback) {
        val uri: Uri = request.uri
        val url: String = parseUri(uri = uri)
        val webViewStyle: WebViewStyle? = WebViewStyle.fromUrl(url = url)
        // The dialog needs a FragmentActivity, so any other context, or a URL with no matching
        // style, falls back to the openurl route.
        if (webViewStyle != null && request.context is FragmentActivity) {
            // 统一由新的 WebView 进行打开。
            val webViewMeta: WebViewMeta = WebViewMeta(webViewStyle = webViewStyle).also {
                it.url = url
            }
            HalfWebViewDialog.launch(fragmentActivity = request.context as FragmentActivity, webViewMeta = webViewMeta)
        } else {
            // 否则交给 openurl 路由处理。
            val cloudMusicWebViewRequest: UriRequest = UriRequest(request.context, RouterConst.getUri(listOf("openurl")))
            // The url travels as a request field, which OpenUrlHandler reads when the query has no
            // url parameter.
            cloudMusicWebViewRequest.putField("url", url)
            KRouter.route(cloudMusicWebViewRequest)
        }
        callback.onComplete(HttpURLConnection.HTTP_OK)
    }

    companion object {

        /**
         * 解析出来一个可以访问的地址。相对地址会拼上应用域名（非正式域名会在第一个 '.' 前插入 -k8s，IP 地址除外）。
         *
         * @param uri 需要进行解析的地址。
         * @return 解析完成的地址。
         */
        @JvmStatic
        fun parseUri(uri: Uri): String {
            var url: String = uri.toString()
            if (!uri.isAbsolute) {
                // Ensures a slash separates the domain from the path once they are concatenated.
                if (!url.startsWith("/")) {
                    url = "/$url"
                }
                url = "http://${
                    if (!PartyDomainConfig.getInstance().isReleaseDomain) {
                        var domain: String = PartyDomainConfig.getInstance().appDomain
                        val sb: StringBuilder = java.lang.StringBuilder(domain)
                        val slashIndex: Int = domain.indexOfFirst { it == '.' }
                        if (!Patterns.IP_ADDRESS.matcher(domain.substringBefore(':')).matches()) sb.insert(slashIndex, "-k8s")
                        domain = sb.toString()
                        "$domain$url"
                    } else {
                        "${PartyDomainConfig.getInstance().appDomain}$url"
                    }
                }"
            }
            return url
        }

        /**
         * Entry point for string input: the string is parsed into a Uri and goes through the same
         * rules.
         */
        @JvmStatic
        fun parseUrl(url: String): String {
            val uri: Uri = Uri.parse(url)
            return parseUri(uri = uri)
        }

    }
}
