/*
 * Converts an AppSettingsFields connection. fromJson reads pageInfo, totalCount and edges in
 * whatever order selectName returns them, and toJson writes them back in list order. pageInfo goes
 * through AppWrapperAdapter inside a buffered obj, and each element of edges goes through
 * AppSettingDataAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object PagesConnectionAdapter : Adapter<AppSettingsFields> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "pageInfo",
    "totalCount",
    "edges"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsFields {
    var pageInfo: AppSettingsFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<AppSettingsFields.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the pageInfo object before AppWrapperAdapter reads it, and toJson
        // passes the same flag so both directions wrap it alike.
        0 -> pageInfo = AppWrapperAdapter.obj(
            true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> edges = AppSettingDataAdapter.obj(
            ).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // pageInfo and edges must be present or !! throws. totalCount may be absent or null and then
    // stays null. An empty edges array gives an empty list.
    return AppSettingsFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount,
      edges = edges!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: AppSettingsFields
  ) {
    writer.name("pageInfo")
    AppWrapperAdapter.obj(
        true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    AppSettingDataAdapter.obj(
        ).list().toJson(writer, customScalarAdapters, value.edges)
  }
}
