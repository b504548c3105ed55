/*
 * Reads and writes one PostBlocksFields.Property. fromJson takes __typename, rewinds the object
 * and lets KeyValueAdapter read propertyFields from it. toJson writes __typename and then
 * KeyValueAdapter's fields into the object the caller opens.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object TocItemChildAdapter : Adapter<PostBlocksFields.Property> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PostBlocksFields.Property {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read again from the start of the same object
    reader.rewind()
    // TocItemAdapter wraps this adapter with obj(true), which gives the buffered reader that this
    // rewind needs.
    val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)
    // If __typename is absent, typename!! throws a NullPointerException.
    return PostBlocksFields.Property(
      __typename = typename!!,
      propertyFields = propertyFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PostBlocksFields.Property
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
