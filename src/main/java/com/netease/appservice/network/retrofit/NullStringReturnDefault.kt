/*
 * Moshi factory that supplies an adapter only when the NullStringDefault qualifier is present, and
 * otherwise returns null so Moshi tries the next factory. The adapter reads a JSON null as the
 * qualifier's default, which is an empty string unless set, and reads any other token with
 * nextString.
 */
package com.netease.appservice.network.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object NullStringReturnDefault : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val nullSafeDef = annotations.firstOrNull { it is NullStringDefault } as? NullStringDefault
        if (nullSafeDef != null) {
            return Adapter(nullSafeDef.default)
        }
        return null
    }

    private class Adapter(val value: String?) : JsonAdapter<String>() {

        override fun toJson(writer: JsonWriter, value: String?) {
            writer.value(value)
        }

        override fun fromJson(reader: JsonReader): String? {
            return when (reader.peek()) {
                JsonReader.Token.NULL -> {
                    // The null token must be consumed before returning, or the reader stays on it
                    // and the next read fails.
                    reader.nextNull<Unit>()
                    value
                }
                else -> reader.nextString()
            }
        }
    }
}
