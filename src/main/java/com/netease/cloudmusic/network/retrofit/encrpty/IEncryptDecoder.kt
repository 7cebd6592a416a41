/*
 * Turns an encrypted response body into text: decode reads every byte, has decodeData decrypt them
 * in place and return the plain length, then builds a string from that prefix in the body's
 * charset.
 */
package com.netease.cloudmusic.network.retrofit.encrpty

import com.netease.cloudmusic.network.exception.ApiException
import com.netease.cloudmusic.network.exception.CMNetworkIOException
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.ResponseBody

/**
 * [描述]    响应数据加解密
 */
interface IEncryptDecoder {
    /**
     * 解析响应数据
     */
    @Throws(CMNetworkIOException::class, IOException::class)
    fun decode(body: ResponseBody): String {
        return body.use {
            val bodyBytes = it.bytes()
            val charset = it.contentType()?.charset() ?: Charset.defaultCharset()
            val length = decodeData(bodyBytes)
            // A negative length means decryption failed; use still closes the body before the
            // exception leaves.
            if (length < 0) {
                throw CMNetworkIOException(ApiException(1, "deserialdata fail"))
            }
            String(bodyBytes, 0, length, charset)
        }
    }

    /**
     * 解密数据
     *
     * @param encryptData 待解密的字节数组。<p>解密后的数据覆写到该字节数组中</p>
     * @return int 解密后的数据长度
     */
    fun decodeData(encryptData: ByteArray): Int
}
