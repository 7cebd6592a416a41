/*
 * Builds the Intent for the openurl route by finding the target URL and opening it in
 * EmbedBrowserActivity, with MainActivity as the fallback.
 */
package com.netease.shengbo.router

import android.content.Intent
import android.text.TextUtils
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.webview.EmbedBrowserActivity
import com.sankuai.waimai.router.activity.AbsActivityHandler
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriRequest

@RouterUri(scheme = "shengbo", host = "ns",  path = ["openurl"], priority = 1)
class OpenUrlHandler: AbsActivityHandler() {

    override fun createIntent(request: UriRequest): Intent {
        val uri = request.uri
        // The query parameter wins. The "url" field, as set by HttpPreHandler, is consulted only
        // when the parameter is null or empty.
        var url: String? = uri.getQueryParameter("url")
        if (TextUtils.isEmpty(url)) {
            url = request.getStringField("url")
        }
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToast(R.string.unknownErr)
            return Intent(request.context, MainActivity::class.java)
        }

        val title = uri.getQueryParameter("title")

        return Intent(request.context, EmbedBrowserActivity::class.java).apply {
            // The URL is carried as the Intent action, and title may be null when the query lacks
            // it.
            action = url
            putExtra("title", title)
        }
    }
}
