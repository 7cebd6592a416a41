/*
 * Request interceptor whose encryptData returns PartyUtils.serialdatanew applied to 0, the URL and
 * the plain parameters.
 */
package com.netease.appservice.network.retrofit

import com.netease.cloudmusic.network.retrofit.interceptor.AbsEncryptInterceptor
import com.netease.shengbo.utils.PartyUtils

class CMEncryptInterceptor : AbsEncryptInterceptor() {
    override fun encryptData(url: String, plainParams: String): String {
        return PartyUtils.serialdatanew(0, url, plainParams)
    }
}
