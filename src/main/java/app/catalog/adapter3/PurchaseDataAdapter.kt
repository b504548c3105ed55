/*
 * Converts the purchase-data fragment to and from JSON by reading a single required purchaseData
 * object through PurchasedAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object PurchaseDataAdapter : Adapter<ContentPurchaseDataFields> {
  private val FIELD_NAMES: List<kotlin.String> = listOf("purchaseData")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ContentPurchaseDataFields {
    var purchaseData: ContentPurchaseDataFields.PurchaseData? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj() is called without buffering here, so PurchasedAdapter reads keys directly from the
        // reader in the order they arrive.
        0 -> purchaseData = PurchasedAdapter.obj().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // A missing purchaseData key leaves the variable null, and the !! then throws instead of
    // building a partial fragment.
    return ContentPurchaseDataFields(
        purchaseData = purchaseData!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ContentPurchaseDataFields,
  ) {
    // Only the field name and value are written; the enclosing object's begin and end markers are
    // left to whoever calls toJson.
    writer.name("purchaseData")
    PurchasedAdapter.obj().toJson(writer, customScalarAdapters, value.purchaseData)
  }
}
