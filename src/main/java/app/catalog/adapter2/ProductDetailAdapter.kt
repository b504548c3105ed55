/*
 * Converts the subscriptions part of the products query between JSON and
 * ProductsQuery.Subscriptions. This adapter handles only __typename. SearchConnectionAdapter reads
 * and writes the rest of the same object, so reading relies on a reader that can rewind.
 */
package app.catalog.adapter2

import app.catalog.adapter3.SearchConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.ProductsQuery

object ProductDetailAdapter : Adapter<ProductsQuery.Subscriptions> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Subscriptions {
    var __typename: String? = null
    while (true) {
      // The loop returns control once a name other than __typename, or the end of the object, is
      // reached.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Returning to the start of the object gives SearchConnectionAdapter every field, not just
    // those after __typename.
    reader.rewind()
    val appSubscriptionsConnectionFields = SearchConnectionAdapter.fromJson(reader, customScalarAdapters)
    // Throws NullPointerException if __typename was not found before the loop stopped.
    return ProductsQuery.Subscriptions(__typename!!, appSubscriptionsConnectionFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
  value: ProductsQuery.Subscriptions) {
        // The caller must already have opened the object. SearchConnectionAdapter adds its fields
        // to it after __typename.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        SearchConnectionAdapter.toJson(writer, customScalarAdapters, value.appSubscriptionsConnectionFields)
  }
}
