/*
 * Builds PublicationProductsConnectionFields.OnContentsCompletionProduct from one JSON object that
 * holds __typename and the fields PurchaseStateAdapter2 reads. fromJson takes the typename in a
 * first pass, rewinds, and parses the remaining fields from the same object. toJson writes the
 * typename and those fields together in one flat object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ViewerNodeAdapter: Adapter<PublicationProductsConnectionFields.OnContentsCompletionProduct> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsConnectionFields.OnContentsCompletionProduct {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // After the rewind, PurchaseStateAdapter2 starts from the object's first name, so it can
        // read the fields that the typename scan passed over.
        reader.rewind()
        val contentsCompletionProductFields = PurchaseStateAdapter2.fromJson(reader, customScalarAdapters)
        // Throws if no __typename was present, whatever PurchaseStateAdapter2 returned.
        return PublicationProductsConnectionFields.OnContentsCompletionProduct(
                __typename = __typename!!,
                contentsCompletionProductFields = contentsCompletionProductFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsConnectionFields.OnContentsCompletionProduct) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PurchaseStateAdapter2.toJson(writer, customScalarAdapters, value.contentsCompletionProductFields)
    }
}
