package com.netease.shengbo.webview

import android.net.Uri

/**
 * Every builder gets the same whole uri and reads only its own query parameter.
 */
interface UIBuilder {
    /**
     * @param uri 要解析的Uri
     */
    fun parse(uri: Uri): Boolean
}
