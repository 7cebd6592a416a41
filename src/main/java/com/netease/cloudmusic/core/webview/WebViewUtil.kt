/*
 * Configures a WebView for script-driven pages, hands its downloads to an outside activity, and
 * copies OkHttp cookies into the platform CookieManager. resetCookie first expires every cookie of
 * the domains to clear, then writes the chosen cookies, so the new values are set after the old
 * ones are gone.
 */
package com.netease.cloudmusic.core.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.netease.cloudmusic.utils.ToastHelper
import okhttp3.Cookie

const val EXTRA_WEBVIEW_ACTION = "com.netease.cloudmusic.webview_action"
const val ACTION_DOWNLOAD = "download"

@SuppressLint("SetJavaScriptEnabled")
fun WebView.setup(activity: Activity, ua: String) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    settings.builtInZoomControls = true
    settings.displayZoomControls = false
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

    // The extra string is appended with no separator, so any spacing must be part of ua.
    settings.userAgentString = settings.userAgentString + ua

    setDownloadListener { url, _, _, _, _ ->
        val intent = Intent(Intent.ACTION_VIEW).apply {
            putExtra(EXTRA_WEBVIEW_ACTION, ACTION_DOWNLOAD)
            data = Uri.parse(url)
        }
        try {
            // A null result means no app can open the URL, so a toast is shown instead of starting
            // the activity.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                ToastHelper.showToast(R.string.downloadAppNotFound)
            }
        } catch (e: RuntimeException) {
            ToastHelper.showToast(R.string.downloadFail)
        }
    }

    if (BuildConfig.DEBUG) {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}

fun WebView.resetCookie(clearDomains: List<String>, cookies: List<Cookie>, appDomains: List<String>, addExtraDomains: List<String>) {
    val cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)
    cookieManager.setAcceptThirdPartyCookies(this,true)
    // Clearing runs first; if it ran after adding, it would expire the cookies just written for
    // the same domain.
    clearCookie(cookieManager, clearDomains)
    addCookie(cookieManager, cookies, appDomains, addExtraDomains)
}

// Expires every cookie of each domain, both as given and with a leading dot
private fun clearCookie(cookieManager: CookieManager, domains: List<String>) {
    // A date in the past makes setCookie drop the named cookie.
    val expires = "; Expires=Thu, 01 Jan 1970 00:00:01 GMT"
    val clearDomain = { domain: String ->
        val allCookie = cookieManager.getCookie(domain)
        if (!allCookie.isNullOrBlank()) {
            // getCookie gives "a=1; b=2", which splits into "a=1" and "b=2", each then set again
            // with the expiry.
            val cookies = allCookie.split("; *".toRegex())
            cookies.forEach { cookie ->
                cookieManager.setCookie(domain, cookie + expires)
            }
        }
    }
    domains.forEach { domain ->
        clearDomain(domain)
        clearDomain(".$domain")
    }
}

private fun addCookie(cookieManager: CookieManager, cookies: List<Cookie>, appDomains: List<String>, addExtraDomains: List<String>) {
    cookies.forEach { cookie ->
        val domain = cookie.domain()
        // With no app domains, every cookie is added.
        var doAdd = appDomains.isEmpty()
        if (!doAdd) {
            for (appDomain in appDomains) {
                // a domain setting may carry a port ("127.0.0.1:8080"); cookies match its host
                val d = appDomain.substringBefore(':')
                // With "b.com:8080", d is "b.com": the cookie domain "a.b.com" contains it and is
                // added; "b.com" also matches d "x.b.com" through endsWith.
                doAdd = domain.contains(d) || d.endsWith(domain)
                if (doAdd) {
                    break
                }
            }
        }
        if (doAdd) {
            val nameValue = "${cookie.name()}=${cookie.value()}"
            // Host-only or already dotted domains are written as they are; other domains get a
            // leading dot so subdomains share the cookie, and the extra domains follow the same
            // form.
            if (cookie.hostOnly() || domain.startsWith(".")) {
                cookieManager.setCookie(domain, nameValue)
                addExtraDomains.forEach {
                    cookieManager.setCookie(it, nameValue)
                }
            } else {
                cookieManager.setCookie(".$domain", nameValue)
                addExtraDomains.forEach {
                    cookieManager.setCookie(".$it", nameValue)
                }
            }
        }
    }
}
