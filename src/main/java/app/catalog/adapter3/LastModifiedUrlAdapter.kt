/*
 * Reads and writes DynamicResources, a flat object with a lastModified timestamp and a url. The
 * Long goes through whatever adapter customScalarAdapters holds for LongType instead of a built-in
 * one, in both directions.
 */
package app.catalog.adapter3

import app.catalog.adapter3.AppAvailableData.DynamicResources
import app.catalog.graphql.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LastModifiedUrlAdapter : Adapter<DynamicResources> {
  private val RESPONSE_NAMES: List<String> = listOf("lastModified", "url")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DynamicResources {
    var lastModified: Long? = null
    var url: String? = null
    // selectName matches keys in any order, skips keys not in RESPONSE_NAMES, and returns a
    // non-matching index at the end of the object, which ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> lastModified =
            customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
        1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both fields are required: if either key is absent, !! throws a NullPointerException.
    return DynamicResources(
      lastModified = lastModified!!,
      url = url!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DynamicResources,
  ) {
    writer.name("lastModified")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.lastModified)

    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
