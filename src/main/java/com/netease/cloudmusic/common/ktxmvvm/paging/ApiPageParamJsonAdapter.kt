/*
 * Reads and writes ApiPageParam as a JSON object with a single page field. That field's value is
 * handed to the ApiPage adapter obtained from the same Moshi instance.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiPageParamJsonAdapter(moshi: Moshi) : JsonAdapter<ApiPageParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("page")

  private val apiPageAdapter: JsonAdapter<ApiPage> = moshi.adapter(ApiPage::class.java, emptySet(),
      "page")

  override fun toString(): String = "GeneratedJsonAdapter(ApiPageParam)"

  /**
   * Unknown names are skipped, and if page appears more than once the last value wins. A missing
   * or null page throws JsonDataException.
   */
  override fun fromJson(reader: JsonReader): ApiPageParam {
    var page: ApiPage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> page = apiPageAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'page' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPageParam(
        page = page ?: throw JsonDataException("Required property 'page' missing at ${reader.path}")
    )
  }

  /**
   * A null value throws instead of writing JSON null. The page field is always written.
   */
  override fun toJson(writer: JsonWriter, value: ApiPageParam?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    apiPageAdapter.toJson(writer, value.page)
    writer.endObject()
  }
}
