package app.catalog.adapter3

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2

object ElementAdapter : b_2<ElementFields.OnRepeatablePurchaseProduct> {
  override fun a(reader: JsonReader, customScalarAdapters: y_2): ElementFields.OnRepeatablePurchaseProduct
      {
    var typename: String? = null
    while (true) {
      when (reader.H0(RESPONSE_NAMES)) {
        0 -> typename = d_2.a.a(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment adapter reads the same object again from its start.
    reader.rewind()
    val repeatablePurchaseProductFields =
        RepeatablePurchaseProductFieldsImpl_ResponseAdapter.a(reader,
            customScalarAdapters)
    return ElementFields.OnRepeatablePurchaseProduct(
      __typename = typename!!,
      repeatablePurchaseProductFields = repeatablePurchaseProductFields
    )
  }

  override fun b(
    writer: e1.d_2,
    customScalarAdapters: y_2,
    `value`: ElementFields.OnRepeatablePurchaseProduct,
  ) {
    writer.W0("__typename")
    d_2.a.b(writer, customScalarAdapters, value.__typename)
    RepeatablePurchaseProductFieldsImpl_ResponseAdapter.b(writer, customScalarAdapters,
        value.repeatablePurchaseProductFields)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
