/*
 * Maps a resource fragment between JSON and ResourceFields, covering its content length, id, type,
 * url and property list. fromJson fills one nullable local per key as selectName reports it, then
 * requires all five, while toJson writes the same five keys back in a fixed order. Each value goes
 * through its own adapter: a registered custom scalar for the length, StringAdapter for text,
 * ResourceTypeAdapter for the type and a buffered list adapter for properties.
 */
package app.catalog.adapter3

import app.catalog.adapter.ResourceTypeAdapter
import app.catalog.graphql.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.ResourceType
import com.apollographql.apollo3.api.json.JsonWriter

object ResourceAdapter3 : Adapter<ResourceFields> {
  /**
   * Positions in this list are the values selectName returns, so reordering it means reordering
   * the when branches below.
   */
  private val FIELD_NAMES: List<kotlin.String> = listOf("contentLength", "id", "type", "url", "properties")

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): ResourceFields {
    var contentLength: kotlin.Long? = null
    var id: kotlin.String? = null
    var type: ResourceType? = null
    var url: kotlin.String? = null
    var properties: List<ResourceFields.Property2>? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // contentLength is a custom scalar, so its Long conversion comes from the adapter
        // registered for LongType in customScalarAdapters.
        0 -> contentLength = customScalarAdapters.responseAdapterFor<kotlin.Long>(LongType.type).fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = ResourceTypeAdapter.fromJson(reader, customScalarAdapters)
        3 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
        // Each array element is buffered and parsed by PropertyWrapperAdapter2, giving one
        // Property2 per entry; an empty array gives an empty list.
        4 -> properties = PropertyWrapperAdapter2.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If any of the five keys is missing, its !! throws, so a partial resource is never built.
    return ResourceFields(
        contentLength = contentLength!!,
        id = id!!,
        type = type!!,
        url = url!!,
        properties = properties!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: ResourceFields) {
    writer.name("contentLength")
    // Uses the same registered scalar adapter as fromJson, so a written value reads back as the
    // same Long.
    customScalarAdapters.responseAdapterFor<kotlin.Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("type")
    ResourceTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("properties")
    PropertyWrapperAdapter2.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
  }
}
