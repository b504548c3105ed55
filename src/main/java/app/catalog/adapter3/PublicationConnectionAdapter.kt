/*
 * Converts a paged connection of unlockable contents between JSON and
 * PublicationProductsPublication.UnlockableContentsConnection, which holds page info, an optional
 * total count and a list of edges. fromJson collects the three fields by name index and requires
 * pageInfo and edges. toJson writes the fields back in the same order and leaves the enclosing
 * object to the caller.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

public object PublicationConnectionAdapter : Adapter<PublicationProductsPublication.UnlockableContentsConnection> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "pageInfo",
    "totalCount",
    "edges"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsPublication.UnlockableContentsConnection {
    var pageInfo: PublicationProductsPublication.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<PublicationProductsPublication.Edge>? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Page info is read through CollectionItemAdapter2, wrapped with obj(true) so that the
        // object's braces are handled with buffering.
        0 -> pageInfo = CollectionItemAdapter2.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // Edges use obj() without the buffering flag, so each edge object in the array is wrapped
        // without buffering before it is collected into the list.
        2 -> edges = UnlockableContentAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // totalCount may stay null, for example when the response omits it, while a missing pageInfo
    // or edges throws a NullPointerException here.
    return PublicationProductsPublication.UnlockableContentsConnection(
      pageInfo = pageInfo!!,
      totalCount = totalCount,
      edges = edges!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsPublication.UnlockableContentsConnection) {
    writer.name("pageInfo")
    CollectionItemAdapter2.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    UnlockableContentAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}
