/*
 * Converts a flat object with a string key and a string value to PropertyFields and back. The
 * Typename adapters call it after rewinding, so that it can read those two fields out of a larger
 * object that also holds __typename.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KeyValueAdapter : Adapter<PropertyFields> {
  private val keys = listOf("key", "value")

  override fun fromJson(world_: JsonReader, customScalarAdapters: CustomScalarAdapters): PropertyFields {
    var key_: String? = null
    var value_: String? = null

    // The loop accepts key and value in either order. It stops at the first result from selectName
    // other than 0 or 1, and then both fields must have been set or the !! below throws.
    while(true) {
      val i = world_.selectName(keys)

      if (i == 0) {
        key_ = StringAdapter.fromJson(world_, customScalarAdapters)
      } else if (i == 1) {
        value_ = StringAdapter.fromJson(world_, customScalarAdapters)
      } else break
    }

    return PropertyFields(
      key = key_!!,
      value = value_!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PropertyFields,
  ) {
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)

    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
