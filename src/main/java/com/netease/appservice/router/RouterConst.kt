/*
 * Builds app URIs from a fixed scheme and host, and names the extra key for parked requests.
 */
package com.netease.appservice.router

import android.net.Uri

interface RouterConst {
    companion object {

        const val MINE_SCHEME = "shengbo"
        const val HOST = "ns"

        fun getUri(pathes: List<String>): Uri {
            val builder = Uri.Builder().scheme(MINE_SCHEME).authority(HOST)
            for (path in pathes) {
                builder.appendEncodedPath(path)
            }
            return builder.build()
        }

        const val EXTERNAL_URI_REQUEST = "EXTERNAL_URI_REQUEST"
    }
}
