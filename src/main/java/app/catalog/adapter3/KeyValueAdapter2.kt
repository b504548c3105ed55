/*
 * Reads and writes SeoFields as a flat JSON object with two required string keys, key and value.
 * fromJson accepts them in either order and checks for both once the loop ends, and toJson always
 * writes key first.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KeyValueAdapter2 : Adapter<SeoFields> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "key",
    "value"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SeoFields {
    var key: String? = null
    var value: String? = null
    while (true) {
      // 0 maps to key and 1 to value; any other selectName result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both !! assertions throw if either key was absent from the JSON.
    return SeoFields(
    	key = key!!,
    	value = value!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SeoFields
  ) {
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)

    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
