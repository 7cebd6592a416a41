/*
 * Extension functions that put a converter factory first in Retrofit's list: a given factory, a
 * Moshi decoding factory built from a decoder, or a factory wrapping one manual converter. Each
 * Retrofit variant copies its settings through newBuilder(), applies the Builder variant and
 * builds a new instance. Each Builder variant changes the builder in place and returns it for
 * chaining.
 */
package com.netease.cloudmusic.network.retrofit

import com.netease.cloudmusic.network.retrofit.converter.AbsManualApiConverter
import com.netease.cloudmusic.network.retrofit.converter.AbsManualApiConverterFactory
import com.netease.cloudmusic.network.retrofit.converter.MoshiDecodeConverterFactory
import com.netease.cloudmusic.network.retrofit.encrpty.IEncryptDecoder
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.nio.ByteBuffer
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The receiver is left unchanged, so callers must use the returned instance.
 */
fun Retrofit.addCustomFactory(factory: Converter.Factory): Retrofit {
    return this.newBuilder().addCustomFactory(factory).build()
}

fun Retrofit.Builder.addCustomFactory(factory: Converter.Factory): Retrofit.Builder {
    // Index 0 puts this factory ahead of those already added, so after two calls the second
    // factory is asked first.
    this.converterFactories().add(0, factory)
    return this
}

fun Retrofit.addMoshi(decoder: IEncryptDecoder, moshi: Moshi): Retrofit {
    return this.newBuilder().addMoshi(decoder, moshi).build()
}

fun Retrofit.Builder.addMoshi(decoder: IEncryptDecoder, moshi: Moshi): Retrofit.Builder {
    this.converterFactories().add(0, MoshiDecodeConverterFactory(decoder, moshi))
    return this
}

fun <T> Retrofit.addCustomApiConverter(converter: AbsManualApiConverter<T>): Retrofit {
    return this.newBuilder().addCustomApiConverter(converter).build()
}

// The factory only hands out the given converter for the converter name it declares.
fun <T> Retrofit.Builder.addCustomApiConverter(converter: AbsManualApiConverter<T>): Retrofit.Builder {
    // The factory gets the converter's own decoder.
    this.converterFactories().add(0, object : AbsManualApiConverterFactory(converter.decoder) {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            converterName: String,
            retrofit: Retrofit
        ): Converter<ByteBuffer, Any>? {
            // Any other converter name returns null so later factories are consulted.
            if (converter.responseConvert() == converterName) {
                return converter as Converter<ByteBuffer, Any>
            } else {
                return null
            }
        }
    })
    return this
}
