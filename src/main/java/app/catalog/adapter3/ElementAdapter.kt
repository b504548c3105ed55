package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter

object ElementAdapter : Adapter<ElementFields.OnRepeatablePurchaseProduct> {
  override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementFields.OnRepeatablePurchaseProduct
      {
    var typename: String? = null
    while (true) {
      when (reader.H0(RESPONSE_NAMES)) {
        0 -> typename = Adapters.a.a(reader, customScalarAdapters)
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
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ElementFields.OnRepeatablePurchaseProduct,
  ) {
    writer.W0("__typename")
    Adapters.a.b(writer, customScalarAdapters, value.__typename)
    RepeatablePurchaseProductFieldsImpl_ResponseAdapter.b(writer, customScalarAdapters,
        value.repeatablePurchaseProductFields)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
