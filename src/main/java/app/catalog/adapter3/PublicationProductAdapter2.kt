/*
 * Maps an edge object holding one publicationProduct to PublicationProductsConnectionFields.Edge
 * and back, and leaves the product itself to ProductAdapter2.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PublicationProductAdapter2: Adapter<PublicationProductsConnectionFields.Edge> {
    private val RESPONSE_NAMES = listOf("publicationProduct")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsConnectionFields.Edge {
        var publicationProduct: PublicationProductsConnectionFields.PublicationProduct? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) opens the nested product object and buffers it, which lets nested
                // adapters rewind over it.
                0 -> publicationProduct = ProductAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing or null publicationProduct throws here, so every edge built carries a product.
        return PublicationProductsConnectionFields.Edge(
                publicationProduct = publicationProduct!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsConnectionFields.Edge) {
        writer.name("publicationProduct")
        // The obj wrapper writes the product as its own nested object under the publicationProduct
        // name.
        ProductAdapter2.obj(true).toJson(writer, customScalarAdapters, value.publicationProduct)
    }
}
