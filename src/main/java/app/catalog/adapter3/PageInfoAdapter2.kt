package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter2 : Adapter<ElementsConnectionFields.PageInfo> {
  override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementsConnectionFields.PageInfo {
    var typename: String? = null
    while (true) {
      when (reader.H0(RESPONSE_NAMES)) {
        0 -> typename = Adapters.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment adapter reads the same object again from its start.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsImpl_ResponseAdapter.a(reader, customScalarAdapters)
    return ElementsConnectionFields.PageInfo(
      __typename = typename!!,
      pageInfoFields = pageInfoFields
    )
  }

  override fun b(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ElementsConnectionFields.PageInfo,
  ) {
    writer.W0("__typename")
    Adapters.a.b(writer, customScalarAdapters, value.__typename)
    PageInfoFieldsImpl_ResponseAdapter.b(writer, customScalarAdapters, value.pageInfoFields)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
