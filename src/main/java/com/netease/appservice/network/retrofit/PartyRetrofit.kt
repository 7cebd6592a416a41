/*
 * Debug builds get a fresh DEBUG copy using the current API base URL; release builds share
 * RELEASE.
 */
package com.netease.appservice.network.retrofit

import com.netease.appservice.BuildConfig
import com.netease.appservice.domain.PartyDomainConfig
import retrofit2.Retrofit

object PartyRetrofit {
    fun get(): Retrofit {
        return if (BuildConfig.DEBUG) {
            DEBUG.newBuilder().baseUrl(PartyDomainConfig.getInstance().apiBaseUrl).build()
        } else {
            RELEASE
        }
    }
}
