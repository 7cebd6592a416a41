package com.netease.shengbo.utils

import android.content.Context

/**
 * Bridge to the app's native library "poison" (loaded by ReLinker in PartyApplication). The library is not
 * part of the tree, so these are plain JVM fallbacks: release-only callers (nativeInit, the request
 * encryption of CMEncryptInterceptor and CMEncryptDecoder) pass data through unchanged.
 */
object PartyUtils {

    @JvmStatic
    fun nativeInit(context: Context) {
    }

    /**
     * Encoded request body for [url]; without the native cipher the parameters go as they are.
     */
    @JvmStatic
    fun serialdatanew(type: Int, url: String, plainParams: String): String = plainParams

    /**
     * Decodes [data] in place and returns the length of the plain bytes; without the native cipher the
     * bytes are already plain.
     */
    @JvmStatic
    fun deserialdatanew(type: Int, data: ByteArray): Int = data.size
}
