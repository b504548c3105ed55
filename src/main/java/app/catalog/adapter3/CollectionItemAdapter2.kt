/*
 * Converts a PageInfo between JSON and its Kotlin form in two passes over one object: a first pass
 * picks out __typename, then a second pass through PageInfoAdapter3 reads the fragment's fields
 * from the same object. Writing mirrors this order.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PublicationProductsPublication.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CollectionItemAdapter2 : Adapter<PageInfo> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // selectName has already consumed the object up to its end, so without rewinding
    // PageInfoAdapter3 would find no fields left to read.
    reader.rewind()
    val pageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)

    // A response lacking __typename fails here with a NullPointerException from !!.
    return PageInfo(
      __typename = typename!!,
      pageInfoFields = pageInfoFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PageInfo,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No object boundary is opened here, so the fragment's fields land in the same JSON object as
    // __typename.
    PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}
