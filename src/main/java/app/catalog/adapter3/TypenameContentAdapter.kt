/*
 * Reads and writes LocalIssueDetailsConnectionFields.Property1, whose object carries __typename
 * next to the key and value that KeyValueAdapter handles. fromJson reads __typename first,
 * rewinds, and then lets KeyValueAdapter scan the same object again from its start.
 * KeyValueAdapter therefore sees the whole object, not only what follows __typename. toJson writes
 * all three fields, __typename, key and value, into one flat object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameContentAdapter : Adapter<LocalIssueDetailsConnectionFields.Property1> {
  private val keys = listOf("__typename")

  override fun fromJson(world: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Property1 {
    var __typename: String? = null
    while(true) {
      val i = world.selectName(keys)

      if (i == 0) {
        __typename = StringAdapter.fromJson(world, customScalarAdapters)
      } else break
    }

    // The key/value fields are read from the same object again
    world.rewind()
    val propertyFields = KeyValueAdapter.fromJson(world, customScalarAdapters)

    // A missing __typename leaves it null, and the !! throws.
    return LocalIssueDetailsConnectionFields.Property1(
      __typename = __typename!!,
      propertyFields = propertyFields
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LocalIssueDetailsConnectionFields.Property1,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
