/*
 * Converts a paged connection object to MenuFields and back, reading pageInfo, totalCount and
 * edges by name in whatever order they arrive. pageInfo goes through a buffered
 * FragmentedNodeAdapter, totalCount through the nullable int adapter, and edges through
 * MenuEdgeAdapter applied to each list element; writing emits the three fields in fixed order.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PublicationProductsConnectionAdapter : Adapter<MenuFields> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "pageInfo",
    "totalCount",
    "edges",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuFields {
    var pageInfo: MenuFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<MenuFields.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> pageInfo = FragmentedNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // obj() is unbuffered here, so each edge object is streamed to MenuEdgeAdapter and cannot
        // be rewound.
        2 -> edges = MenuEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // pageInfo and edges must both be present or the !! checks throw; a missing or null totalCount
    // stays null.
    return MenuFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount,
      edges = edges!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: MenuFields,
  ) {
    writer.name("pageInfo")
    FragmentedNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    MenuEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}
