package com.netease.cloudmusic.network.retrofit

import com.netease.cloudmusic.network.retrofit.converter.KtListWrapperAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The Moshi every API converter uses: list wrappers first, then Kotlin classes by reflection
 * (classes marked generateAdapter without a generated adapter fall back to it).
 */
fun getBaseMoshi(): Moshi {
    return Moshi.Builder()
        .add(KtListWrapperAdapterFactory)
        .add(KotlinJsonAdapterFactory())
        .build()
}
