/*
 * Builds the Retrofit instances and Moshi parsers used for party API calls. CLIENT copies the
 * shared OkHttp client and puts RetrofitAdapterInterceptor first. DEBUG and RELEASE are both built
 * lazily on CLIENT, and RELEASE also adds CMEncryptInterceptor to its own client. Both decode
 * responses through MoshiDecodeConverterFactory, using NoEncryptDecoder in debug and
 * CMEncryptDecoder in release, with scalars as the next converter. getRetrofit, getService and
 * getRetrofitWithConfig choose the instance for the build type.
 */
@file:JvmName("PartyRetrofitKt")

package com.netease.appservice.network.retrofit

import com.netease.appservice.BuildConfig
import com.netease.appservice.domain.PartyDomainConfig
import com.netease.cloudmusic.network.retrofit.getBaseMoshi
import com.netease.cloudmusic.network.retrofit.calladapter.LiveDataCallAdapterFactory
import com.netease.cloudmusic.network.retrofit.converter.MoshiDecodeConverterFactory
import com.netease.cloudmusic.network.retrofit.encrpty.IEncryptDecoder
import com.netease.cloudmusic.network.retrofit.encrpty.NoEncryptDecoder
import com.netease.cloudmusic.network.retrofit.interceptor.RetrofitAdapterInterceptor
import com.netease.cloudmusic.network.utils.HttpLogger
import com.netease.appservice.network.PartyNetworkConfig
import com.netease.karaoke.network.retrofit.NullSafeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The base URL is read once, on first access; getRetrofit rebuilds from this instance so it picks
 * up the current URL.
 */
internal val DEBUG: Retrofit by lazy {
    Retrofit.Builder().baseUrl(PartyDomainConfig.getInstance().apiBaseUrl)
        .addConverterFactory(
            MoshiDecodeConverterFactory(
                getEncryptDecoder(),
                getBaseMoshi()
            )
        )
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .client(CLIENT)
        .build()
        .apply {
            HttpLogger.d("DEBUG RETROFIT INIT")
        }
}
internal val RELEASE: Retrofit by lazy {
    val releaseBuilder = CLIENT.newBuilder()
    // Index 0 places encryption ahead of RetrofitAdapterInterceptor, which CLIENT already holds at
    // index 0, so in release the encrypt interceptor runs first.
    releaseBuilder.interceptors().add(0, CMEncryptInterceptor())
    Retrofit.Builder()
        .baseUrl(PartyDomainConfig.getInstance().apiBaseUrl)
        .addConverterFactory(MoshiDecodeConverterFactory(getEncryptDecoder(), getBaseMoshi()))
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(LiveDataCallAdapterFactory())
        .client(releaseBuilder.build())
        .build()
        .apply {
            HttpLogger.d("RELEASE RETROFIT INIT")
        }
}
inline fun <reified S> Retrofit.serviceCreate(): S {
    return this.create(S::class.java)
}

internal val CLIENT: OkHttpClient by lazy {
    PartyNetworkConfig.getInstance().okHttpClient.newBuilder()
        .apply {
            // Index 0 makes this run before any application interceptors already set on the shared
            // client.
            interceptors().add(0, RetrofitAdapterInterceptor())
        }.build()
}

fun getRetrofit(): Retrofit {
    return if (BuildConfig.DEBUG) {
        DEBUG.newBuilder().baseUrl(PartyDomainConfig.getInstance().apiBaseUrl).build()
    } else {
        RELEASE
    }
}

fun getRetrofitWithConfig(adapter: RetrofitConfig): Retrofit {
    val clientBuilder = (if (BuildConfig.DEBUG) DEBUG.newBuilder() else RELEASE.newBuilder())
        .apply {
            // Clearing drops the inherited decode and scalars converters; Retrofit tries
            // converters in order, so the new Moshi converter must come before scalars. In release
            // the caller's adapter is not used.
            converterFactories().clear()
            if (BuildConfig.DEBUG) {
                addConverterFactory(MoshiConverterFactory.create(getMoshi(adapter.adapter)))
            } else {
                addConverterFactory(
                    MoshiDecodeConverterFactory(
                        getEncryptDecoder(),
                        getBaseMoshi()
                    )
                )
            }
            addConverterFactory(ScalarsConverterFactory.create())
        }
    return clientBuilder.build()
}

fun <S> getService(serviceClass: Class<S>): S {
    return getRetrofit().create(serviceClass)
}

inline fun <reified S> getService(): S {
    return getRetrofit().create(S::class.java)
}

/**
 * The caller's adapter is added first; Moshi consults adapters in the order they were added, so it
 * wins over KotlinJsonAdapterFactory and NullSafeAdapter.
 */
fun getMoshi(adapter: Any? = null): Moshi {
    return Moshi.Builder().apply {
        adapter?.let {
            add(adapter)
        }
    }.add(KotlinJsonAdapterFactory())
        .add(NullSafeAdapter)
        .build()
}

fun getEncryptDecoder(): IEncryptDecoder {
    return if (BuildConfig.DEBUG) {
        NoEncryptDecoder()
    } else {
        CMEncryptDecoder()
    }
}

/**
 * Same as getMoshi but without KotlinJsonAdapterFactory.
 */
fun get(adapter: Any? = null): Moshi {
    return Moshi.Builder().apply {
        adapter?.let {
            add(adapter)
        }
    }.add(NullSafeAdapter)
        .build()
}
