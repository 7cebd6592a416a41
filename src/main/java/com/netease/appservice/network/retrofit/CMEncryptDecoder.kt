/*
 * Response decoder that passes the bytes to PartyUtils.deserialdatanew with first argument 0, logs
 * the returned length and returns it.
 */
package com.netease.appservice.network.retrofit

import android.util.Log
import com.netease.cloudmusic.network.retrofit.encrpty.IEncryptDecoder
import com.netease.shengbo.utils.PartyUtils

class CMEncryptDecoder : IEncryptDecoder {
    override fun decodeData(encryptData: ByteArray): Int {
        val length = PartyUtils.deserialdatanew(0, encryptData)
        Log.d("CMEncryptDecoder", "decodeData length : $length")
        return length
    }
}
