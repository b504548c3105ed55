/*
 * Handles LocalIssueDetailsConnectionFields.Property2 with the same two-pass scheme as the
 * Property1 adapter. The first pass takes only __typename, and the second pass, after rewind,
 * gives the key and value to KeyValueAdapter. When writing, it adds __typename and then lets
 * KeyValueAdapter append key and value to the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameKeyValueAdapter : Adapter<LocalIssueDetailsConnectionFields.Property2> {
  private val keys = listOf("__typename")

  override fun fromJson(world: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Property2 {
    var __typename: String? = null
    while(true) {
      val i = world.selectName(keys)

      if (i == 0) {
        __typename = StringAdapter.fromJson(world, customScalarAdapters)
      } else break
    }

    // The key/value fields are read from the same object again
    world.rewind()
    // Without the rewind, the reader would already be at the end of the object. KeyValueAdapter
    // would then find neither key nor value, and its !! would throw.
    val propertyFields = KeyValueAdapter.fromJson(world, customScalarAdapters)

    return LocalIssueDetailsConnectionFields.Property2(
      __typename = __typename!!,
      propertyFields = propertyFields
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LocalIssueDetailsConnectionFields.Property2,
  ) {
    // Neither this method nor KeyValueAdapter opens or closes an object, so the caller must
    // already have begun one.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
