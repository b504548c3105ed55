/*
 * Converts an OnRepeatablePurchaseProduct between JSON and its data class. fromJson reads
 * __typename in a first pass, rewinds the reader, and then lets IdOnlyAdapter parse
 * repeatablePurchaseProductFields from the same object. toJson writes __typename and then
 * IdOnlyAdapter's keys into that one object, with no key nesting them.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object ElementAdapter : Adapter<PublicationProductsConnectionFields.OnRepeatablePurchaseProduct> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsConnectionFields.OnRepeatablePurchaseProduct
      {
    var typename: String? = null
    while (true) {
      // selectName returns the index of the next key within RESPONSE_NAMES, and any other result
      // ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment adapter reads the same object again from its start.
    reader.rewind()
    val repeatablePurchaseProductFields =
        IdOnlyAdapter.fromJson(reader,
            customScalarAdapters)
    return PublicationProductsConnectionFields.OnRepeatablePurchaseProduct(
      __typename = typename!!,
      repeatablePurchaseProductFields = repeatablePurchaseProductFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PublicationProductsConnectionFields.OnRepeatablePurchaseProduct,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name() call precedes this, so the fragment's keys land beside __typename in the same
    // object.
    IdOnlyAdapter.toJson(writer, customScalarAdapters,
        value.repeatablePurchaseProductFields)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )
}
