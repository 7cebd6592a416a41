/*
 * Supplies Moshi with adapters that turn a JSON null into a fixed default when reading a String,
 * Int, Long, Boolean, Float or Double. create picks an adapter by exact type, and the factory
 * declines every other type. On reading, each adapter peeks at the next token and, on null,
 * consumes it and returns its default; otherwise it reads the value normally. Writing passes
 * values straight through.
 */
package com.netease.karaoke.network.retrofit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads JSON nulls for strings and primitives as their default values ("", 0, false).
 */
object NullSafeAdapter : JsonAdapter.Factory {

    /**
     * Matches only on the exact Type and ignores annotations; a nullable Int? field has type
     * java.lang.Integer, which is not the primitive int class, so it falls through to null and
     * Moshi's other adapters.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        return when (type) {
            String::class.java -> StringAdapter
            Int::class.javaPrimitiveType -> IntAdapter
            Long::class.javaPrimitiveType -> LongAdapter
            Boolean::class.javaPrimitiveType -> BooleanAdapter
            Float::class.javaPrimitiveType -> FloatAdapter
            Double::class.javaPrimitiveType -> DoubleAdapter
            else -> null
        }
    }

    private object StringAdapter : JsonAdapter<String>() {
        override fun fromJson(reader: JsonReader): String? {
            if (reader.peek() == JsonReader.Token.NULL) {
                // The null token must be consumed before returning, or the reader stays on it and
                // the next read is misaligned.
                reader.nextNull<Unit>()
                return ""
            }
            return reader.nextString()
        }

        override fun toJson(writer: JsonWriter, value: String?) {
            // Writing is not symmetric with reading: a null value is emitted as JSON null, not as
            // the default.
            writer.value(value)
        }
    }

    private object IntAdapter : JsonAdapter<Int>() {
        override fun fromJson(reader: JsonReader): Int? {
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Unit>()
                return 0
            }
            // nextInt throws on a number that is not a whole int, such as 1.5, rather than
            // truncating it.
            return reader.nextInt()
        }

        override fun toJson(writer: JsonWriter, value: Int?) {
            writer.value(value)
        }
    }

    private object LongAdapter : JsonAdapter<Long>() {
        override fun fromJson(reader: JsonReader): Long? {
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Unit>()
                return 0L
            }
            return reader.nextLong()
        }

        override fun toJson(writer: JsonWriter, value: Long?) {
            writer.value(value)
        }
    }

    private object BooleanAdapter : JsonAdapter<Boolean>() {
        override fun fromJson(reader: JsonReader): Boolean? {
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Unit>()
                return false
            }
            return reader.nextBoolean()
        }

        override fun toJson(writer: JsonWriter, value: Boolean?) {
            writer.value(value)
        }
    }

    private object FloatAdapter : JsonAdapter<Float>() {
        override fun fromJson(reader: JsonReader): Float? {
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Unit>()
                return 0f
            }
            // Narrowing from double loses precision and turns values beyond the Float range, such
            // as 1e39, into infinity.
            return reader.nextDouble().toFloat()
        }

        override fun toJson(writer: JsonWriter, value: Float?) {
            writer.value(value)
        }
    }

    private object DoubleAdapter : JsonAdapter<Double>() {
        override fun fromJson(reader: JsonReader): Double? {
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.nextNull<Unit>()
                return 0.0
            }
            return reader.nextDouble()
        }

        override fun toJson(writer: JsonWriter, value: Double?) {
            writer.value(value)
        }
    }
}
