/*
 * Maps ContentSyncConnectionFields.PageInfo to and from JSON, sharing PageInfoAdapter3 with the
 * PublicationsConnection variant. fromJson collects __typename, rewinds, and lets PageInfoAdapter3
 * parse the whole object into pageInfoFields. toJson writes __typename and then has
 * PageInfoAdapter3 add its keys inline.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.ContentSyncConnectionFields.PageInfo

object PageInfoWrapperAdapter : Adapter<PageInfo> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
    var __typename: String? = null
    // Index 0 is __typename; any other result ends the loop.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      __typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewinding returns the reader to the object's start for the second read.
    reader.rewind()
    val pageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)

    return PageInfo(
    	__typename = __typename!!,
    	pageInfoFields = pageInfoFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageInfo
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}
