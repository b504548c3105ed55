/*
 * Maps a search result edge to and from JSON; its single field, contentSearchResult, is required
 * and handed to SearchResultAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * @see SearchResultConnectionFields.Edge
 */
object SearchResultAdapter2 : Adapter<SearchResultConnectionFields.Edge> {
  private val RESPONSE_NAMES = listOf("contentSearchResult")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultConnectionFields.Edge {
    var contentSearchResult: SearchResultConnectionFields.ContentSearchResult? = null

    loop@while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the nested object so that SearchResultAdapter can rewind within it.
        0 -> contentSearchResult = SearchResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // A missing or null contentSearchResult makes !! throw a NullPointerException.
    return SearchResultConnectionFields.Edge(
      contentSearchResult = contentSearchResult!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchResultConnectionFields.Edge) {
    writer.name("contentSearchResult")
    // Writing uses the same buffered wrapper as reading.
    SearchResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.contentSearchResult)
  }
}
