/*
 * Pass-through decoder for plain responses: decode reads the body directly as a string, and
 * decodeData reports the whole array as plain data.
 */
package com.netease.cloudmusic.network.retrofit.encrpty

import java.io.IOException
import okhttp3.ResponseBody

class NoEncryptDecoder : IEncryptDecoder {
    override fun decodeData(encryptData: ByteArray): Int {
        return encryptData.size
    }

    @Throws(IOException::class)
    override fun decode(body: ResponseBody): String {
        return body.string()
    }
}
