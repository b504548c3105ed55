/*
 * Reads and writes RedirectConnectionFields.PageInfo. fromJson picks up __typename, rewinds the
 * object and has PageInfoAdapter3 read pageInfoFields from it. toJson emits __typename and then
 * PageInfoAdapter3's fields into the same object, which the caller opens and closes.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoNodeAdapter : Adapter<RedirectConnectionFields.PageInfo> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RedirectConnectionFields.PageInfo {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read again from the start of the same object
    reader.rewind()
    // The rewind sends PageInfoAdapter3 back to the first field of the object, so the reader must
    // be one that can go back, such as a buffered reader.
    val pageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)
    // A missing __typename makes typename!! throw a NullPointerException.
    return RedirectConnectionFields.PageInfo(
      __typename = typename!!,
      pageInfoFields = pageInfoFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RedirectConnectionFields.PageInfo
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}
