/*
 * Parses and writes the server's answer envelope with Moshi. The adapter reads code, message or
 * msg, and data in one pass, and hands data to an adapter for the expected type. create picks that
 * adapter, or one that discards data for Void and Unit. Every ApiResult read here carries httpCode
 * 200 and no exception.
 */
package com.netease.cloudmusic.network.retrofit.converter

import com.netease.cloudmusic.network.retrofit.ApiResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads the answer envelope `{"code":200,"message":"...","data":...}` into an ApiResult;
 * "msg" is read as the message when "message" is absent. A failed envelope whose data does not
 * fit the expected type keeps its code and message, with null data.
 */
internal class ApiResultAdapter(private val dataAdapter: JsonAdapter<Any?>) : JsonAdapter<ApiResult<Any?>>() {

    override fun fromJson(reader: JsonReader): ApiResult<Any?> {
        var code = 0
        var message: String? = null
        var data: Any? = null
        var dataError: Throwable? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and unknown keys are skipped. A null code reads as 0.
            when (reader.nextName()) {
                "code" -> code = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Int>() ?: 0 else reader.nextInt()
                "message" -> {
                    val m = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
                    if (m != null) message = m
                }
                "msg" -> {
                    // msg fills the message only when none is set yet, and a later non-null
                    // message overwrites it. So {"msg":"a","message":"b"} gives b whichever key
                    // comes first.
                    val m = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
                    if (message == null) message = m
                }
                "data" -> {
                    // The value is read first as a plain tree, so a type mismatch in the data
                    // adapter is caught without leaving the reader stuck inside the object.
                    val raw = reader.readJsonValue()
                    try {
                        data = dataAdapter.fromJsonValue(raw)
                    } catch (e: Exception) {
                        dataError = e
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // A data error is thrown only with code 200. For example, code 404 with data of another
        // shape keeps its code and message, with null data.
        if (dataError != null && code == 200) {
            throw dataError
        }
        return ApiResult(code, message, null, 200, data)
    }

    override fun toJson(writer: JsonWriter, value: ApiResult<Any?>?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("code").value(value.code.toLong())
        writer.name("message").value(value.message)
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    companion object {
        /**
         * Void and Unit data are read as null, whatever the answer holds.
         */
        @Suppress("UNCHECKED_CAST")
        fun create(moshi: Moshi, dataType: Type): ApiResultAdapter {
            val raw = Types.getRawType(dataType)
            if (raw == Void::class.java || raw == Unit::class.java) {
                return ApiResultAdapter(NoData)
            }
            // nullSafe turns a JSON null in data into null without calling the type's own adapter.
            return ApiResultAdapter(moshi.adapter<Any?>(dataType).nullSafe() as JsonAdapter<Any?>)
        }
    }

    private object NoData : JsonAdapter<Any?>() {
        override fun fromJson(reader: JsonReader): Any? {
            reader.skipValue()
            return null
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            writer.nullValue()
        }
    }
}
