/*
 * Lets subclasses pick a converter by name. Only a method carrying @ApiConverter gets one, chosen
 * from that annotation's responseConverter name. Every other method gets null, so Retrofit asks
 * the next factory.
 */
package com.netease.cloudmusic.network.retrofit.converter

import com.netease.cloudmusic.network.retrofit.annotation.ApiConverter
import com.netease.cloudmusic.network.retrofit.encrpty.IEncryptDecoder
import java.lang.reflect.Type
import java.nio.ByteBuffer
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands out a manual converter only for service methods marked with @ApiConverter; other
 * methods go on to the next factory.
 */
abstract class AbsManualApiConverterFactory(val decoder: IEncryptDecoder) : Converter.Factory() {

    abstract fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        converterName: String,
        retrofit: Retrofit
    ): Converter<ByteBuffer, Any>?

    @Suppress("UNCHECKED_CAST")
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Only the first ApiConverter annotation is read. The subclass may also return null, which
        // passes the method on in the same way.
        val apiConverter = annotations.firstOrNull { it is ApiConverter } as? ApiConverter ?: return null
        return responseBodyConverter(type, annotations, apiConverter.responseConverter, retrofit)
                as Converter<ResponseBody, *>?
    }
}
