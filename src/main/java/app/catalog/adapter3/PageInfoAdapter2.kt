package app.catalog.adapter3

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2

object PageInfoAdapter2 : b_2<ElementsConnectionFields.PageInfo> {
  override fun a(reader: JsonReader, customScalarAdapters: y_2): ElementsConnectionFields.PageInfo {
    var typename: String? = null
    while (true) {
      when (reader.H0(RESPONSE_NAMES)) {
        0 -> typename = d_2.a.a(reader, customScalarAdapters)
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
    writer: e1.d_2,
    customScalarAdapters: y_2,
    `value`: ElementsConnectionFields.PageInfo,
  ) {
    writer.W0("__typename")
    d_2.a.b(writer, customScalarAdapters, value.__typename)
    PageInfoFieldsImpl_ResponseAdapter.b(writer, customScalarAdapters, value.pageInfoFields)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
