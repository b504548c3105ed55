/*
 * Serializes a GooglePlayReceipt as JSON input fields in a fixed order: packageName, productId,
 * purchaseToken, then purchaseType. The three strings go through StringAdapter and purchaseType
 * through PurchaseTypeAdapter, while reading always throws.
 */
package app.catalog.adapter

import app.catalog.graphql.GooglePlayReceipt

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader

import com.apollographql.apollo3.api.json.JsonWriter

object GooglePlayReceiptAdapter: Adapter<GooglePlayReceipt> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GooglePlayReceipt {
    error("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GooglePlayReceipt,
  ) {
    // Every name call must be followed by exactly one value write. All four fields are required
    // and written unconditionally, and the enclosing braces are left to the caller.
    writer.name("packageName")
    StringAdapter.toJson(writer, customScalarAdapters, value.packageName)
    writer.name("productId")
    StringAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("purchaseToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.purchaseToken)
    writer.name("purchaseType")
    PurchaseTypeAdapter.toJson(writer, customScalarAdapters, value.purchaseType)
  }
}
