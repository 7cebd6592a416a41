/*
 * Converts answer bodies and @Body parameters for Retrofit with one Moshi. Each answer body is
 * first decoded to text by the decoder and then read by its type. A String gets the text,
 * ApiResult or a subclass goes through the envelope adapter, and anything else is read by Moshi
 * directly. Because responseBodyConverter never returns null, a factory added after this one is
 * never asked for answer bodies.
 */
package com.netease.cloudmusic.network.retrofit.converter

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.cloudmusic.network.retrofit.encrpty.IEncryptDecoder
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Decodes each answer body with the decoder (plain or decrypting), then reads it with Moshi:
 * an ApiResult<T> as the answer envelope, a String as the decoded text, any other type as plain
 * JSON. @Body parameters are written as JSON.
 */
class MoshiDecodeConverterFactory(
    private val decoder: IEncryptDecoder,
    private val moshi: Moshi
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val raw = Types.getRawType(type)
        if (raw == String::class.java) {
            // The String check comes first, so a String method gets the decoded text instead of
            // Moshi parsing it as a JSON string.
            return Converter<ResponseBody, String> { body -> decoder.decode(body) }
        }
        if (ApiResult::class.java.isAssignableFrom(raw)) {
            // A raw ApiResult with no type argument reads its data as Any, that is as maps, lists
            // and primitives.
            val dataType: Type = if (type is ParameterizedType) type.actualTypeArguments[0] else Any::class.java
            val adapter = ApiResultAdapter.create(moshi, dataType)
            return Converter<ResponseBody, ApiResult<Any?>> { body -> adapter.fromJson(decoder.decode(body)) }
        }
        val adapter = moshi.adapter<Any?>(type)
        return Converter<ResponseBody, Any?> { body -> adapter.fromJson(decoder.decode(body)) }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val adapter = moshi.adapter<Any?>(type)
        return Converter<Any?, RequestBody> { value ->
            val buffer = Buffer()
            adapter.toJson(buffer, value)
            // The value is written to a buffer first and then sent as UTF-8 JSON.
            RequestBody.create(MEDIA_TYPE_JSON, buffer.readByteString())
        }
    }

    companion object {
        private val MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8")
    }
}
