/*
 * Converts CollectionsMetadataFields, made up of an id, a name and a list of properties, between
 * JSON and Kotlin, with each property handled by FragmentTypenameAdapter. All three fields are
 * required.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ResourceAdapter : Adapter<CollectionsMetadataFields> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "name", "properties")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CollectionsMetadataFields {
    var id: String? = null
    var name: String? = null
    var properties: List<CollectionsMetadataFields.Property2>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) buffers each array element as a whole object before FragmentTypenameAdapter
        // sees it, which lets that adapter rewind within the element; list() applies this per
        // element, so an empty array yields an empty list.
        2 -> properties = FragmentTypenameAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing id, name or properties key throws a NullPointerException through !!.
    return CollectionsMetadataFields(
      id = id!!,
      name = name!!,
      properties = properties!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CollectionsMetadataFields,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("properties")
    FragmentTypenameAdapter.obj(true).list().toJson(writer, customScalarAdapters,
        value.properties)
  }
}
