/*
 * Converts the sharing configuration between JSON and AppAvailableData.SharingConfig, which holds
 * two URL template strings. fromJson collects both templates by name index and requires each of
 * them. toJson writes them back in the same order without the enclosing braces.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object UrlTemplatesAdapter : Adapter<AppAvailableData.SharingConfig> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "appUrlTemplate",
    "contentUrlTemplate"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppAvailableData.SharingConfig {
    var appUrlTemplate: String? = null
    var contentUrlTemplate: String? = null

    // Reading stops at the first index outside 0 and 1, which is whenever selectName reports that
    // no listed name comes next.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> appUrlTemplate = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> contentUrlTemplate = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Example: a JSON object with only appUrlTemplate leaves contentUrlTemplate null, so !! throws
    // a NullPointerException here.
    return AppAvailableData.SharingConfig(
      appUrlTemplate = appUrlTemplate!!,
      contentUrlTemplate = contentUrlTemplate!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppAvailableData.SharingConfig) {
    writer.name("appUrlTemplate")
    StringAdapter.toJson(writer, customScalarAdapters, value.appUrlTemplate)
    writer.name("contentUrlTemplate")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentUrlTemplate)
  }
}
