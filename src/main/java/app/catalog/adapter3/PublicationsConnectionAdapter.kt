/*
 * Reads and writes SearchResultConnectionFields, a page of results made of pageInfo, a nullable
 * totalCount and an edges array. pageInfo goes through ItemRefAdapter with buffering on, and each
 * edge goes through SearchResultAdapter2, wrapped as a list of objects. toJson writes the three
 * fields in that fixed order.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object PublicationsConnectionAdapter : Adapter<SearchResultConnectionFields> {
  private val keys = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(world_: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultConnectionFields {
    var pageInfo: SearchResultConnectionFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<SearchResultConnectionFields.Edge>? = null
    while (true) {
      val i = world_.selectName(keys)

      when (i) {
        0 -> pageInfo = ItemRefAdapter.obj(true).fromJson(world_, customScalarAdapters)
        // totalCount may be absent or JSON null. Either way it ends up null, and toJson then
        // writes it out as an explicit null.
        1 -> totalCount = NullableIntAdapter.fromJson(world_, customScalarAdapters)
        2 -> edges = SearchResultAdapter2.obj().list().fromJson(world_, customScalarAdapters)
        else -> break
      }
    }

    // pageInfo and edges must both have been seen, or the !! throws. Because the loop matches by
    // name, the order of the three keys in the input does not affect the result.
    return SearchResultConnectionFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount,
      edges = edges!!
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SearchResultConnectionFields,
  ) {
    writer.name("pageInfo")
    ItemRefAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)

    writer.name("totalCount")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)

    writer.name("edges")
    SearchResultAdapter2.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}
