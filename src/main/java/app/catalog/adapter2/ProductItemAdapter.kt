/*
 * Converts the publication products part of the products query between JSON and
 * ProductsQuery.PublicationProducts. __typename is read directly. The reader is then rewound so
 * PageConnectionAdapter4 can read the rest of the same object. Writing emits __typename and the
 * PageConnectionAdapter4 fields into one object that the caller has opened.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.PageConnectionAdapter4
import com.raltalor.purple.android.catalog.ProductsQuery

object ProductItemAdapter : Adapter<ProductsQuery.PublicationProducts> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.PublicationProducts {
    var __typename: String? = null
    while (true) {
      // Only __typename is matched here. Any other name, or the end of the object, ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind is required because the loop has already advanced the reader past __typename.
    reader.rewind()
    val publicationProductsConnectionFields = PageConnectionAdapter4.fromJson(reader, customScalarAdapters)
    // A missing __typename throws NullPointerException here instead of producing a partial result.
    return ProductsQuery.PublicationProducts(__typename!!, publicationProductsConnectionFields)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
  value: ProductsQuery.PublicationProducts) {
        // No beginObject or endObject is written here; the surrounding obj() adapter or caller
        // supplies them.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageConnectionAdapter4.toJson(writer, customScalarAdapters, value.publicationProductsConnectionFields)
  }
}
