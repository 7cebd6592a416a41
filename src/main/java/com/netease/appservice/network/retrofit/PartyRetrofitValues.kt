package com.netease.appservice.network.retrofit

import com.netease.cloudmusic.network.retrofit.encrpty.IEncryptDecoder
import retrofit2.Retrofit

/**
 * Property forms of getRetrofit() and getEncryptDecoder(), read as `retrofit` and
 * `encryptDecoder` by the repositories.
 */
val retrofit: Retrofit
    get() = getRetrofit()

val encryptDecoder: IEncryptDecoder
    get() = getEncryptDecoder()
