package com.netease.cloudmusic.network.retrofit.converter

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.cloudmusic.network.retrofit.encrpty.IEncryptDecoder
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter

/**
 * A converter chosen by name through @ApiConverter(responseConverter = ...). It decodes the body,
 * reads the envelope's code and message, and hands the text of "data" to [convert].
 */
abstract class AbsManualApiConverter<T>(val decoder: IEncryptDecoder) : Converter<ResponseBody, ApiResult<T>> {

    /**
     * The name that @ApiConverter.responseConverter gives.
     */
    abstract fun responseConvert(): String

    abstract fun convert(value: ResponseBody, data: String): T?

    override fun convert(value: ResponseBody): ApiResult<T> {
        val text = decoder.decode(value)
        val json = JSONObject(text)
        val code = json.optInt("code")
        val message = if (json.has("message")) json.optString("message") else json.optString("msg", null)
        val data = if (json.isNull("data")) null else convert(value, json.get("data").toString())
        return ApiResult(code, message, null, 200, data)
    }
}
