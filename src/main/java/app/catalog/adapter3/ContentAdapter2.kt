/*
 * Builds a Property from one JSON object in two passes. The first pass picks out __typename, and
 * the second rewinds and hands the whole object to KeyValueAdapter for propertyFields. Writing
 * uses the same split, with the typename first and then the fragment fields inline.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.LocalIssueDetailsConnectionFields.Property

object ContentAdapter2 : Adapter<Property> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Property {
    var __typename: String? = null
    // Only __typename is matched here; the first other key or the object's end stops the loop.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      __typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Without the rewind, KeyValueAdapter would start partway through the object and miss fields.
    reader.rewind()
    val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)

    return Property(
    	__typename = __typename!!,
    	propertyFields = propertyFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Property
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields go into the same JSON object, with no wrapping key.
    KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
