/*
 * Converts ApiPage to and from JSON with Moshi, using one delegate adapter per field type. Reading
 * walks the object's names, keeps the last value seen for each known name and skips the rest, then
 * builds the page. Writing always emits all three fields in a fixed order.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiPageJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("size", "cursor", "more")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cursor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "more")

  override fun toString(): String = "GeneratedJsonAdapter(ApiPage)"

  /**
   * A missing size or cursor is an error, while a missing more falls back to the class default.
   * Any field that is present with a JSON null value is an error.
   */
  override fun fromJson(reader: JsonReader): ApiPage {
    var size: Int? = null
    var cursor: String? = null
    var more: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> size = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'size' was null at ${reader.path}")
        1 -> cursor = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'cursor' was null at ${reader.path}")
        2 -> more = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'more' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ApiPage(
        size = size ?: throw JsonDataException("Required property 'size' missing at ${reader.path}"),
        cursor = cursor ?: throw JsonDataException("Required property 'cursor' missing at ${reader.path}")
    )
    // The page is built first without more so that the constructor default applies. For example,
    // {"size":20,"cursor":"a"} gives ApiPage(20, "a", false).
    return result.copy(more = more ?: result.more)
  }

  override fun toJson(writer: JsonWriter, value: ApiPage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("size")
    intAdapter.toJson(writer, value.size)
    writer.name("cursor")
    stringAdapter.toJson(writer, value.cursor)
    writer.name("more")
    booleanAdapter.toJson(writer, value.more)
    writer.endObject()
  }
}
