/*
 * Decodes a publication product whose concrete GraphQL type is known only from __typename.
 * fromJson first reads __typename, then rewinds and rereads the same object once for each inline
 * fragment whose type matches. It also rereads the object once for each of the two fragments that
 * are always present. toJson writes __typename, any non-null inline parts and both fragments into
 * one object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonWriter

object ProductAdapter2 : Adapter<PublicationProductsConnectionFields.PublicationProduct> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsConnectionFields.PublicationProduct {
        var typename: String? = null
        var onContentsCompletionProduct: PublicationProductsConnectionFields.OnContentsCompletionProduct? = null
        var onRepeatablePurchaseProduct: PublicationProductsConnectionFields.OnRepeatablePurchaseProduct? = null

        // Only __typename is selected here. The loop stops at the first non-zero result, and every
        // field is reached again afterwards through rewinds.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // check __typename
        check(typename != null) { "__typename was not found" }

        // evaluate is true when typename matches ContentsCompletionProduct. For a typename of
        // "RepeatablePurchaseProduct", this branch is skipped and onContentsCompletionProduct
        // stays null.
        if (possibleTypes("ContentsCompletionProduct").evaluate(
                customScalarAdapters.adapterContext.variables(),
                typename,
                customScalarAdapters.adapterContext,
                null
            )
        ) {
            // Each fragment read must start from the object's beginning, because the previous pass
            // left the reader past its fields.
            reader.rewind()
            onContentsCompletionProduct = ViewerNodeAdapter.fromJson(reader, customScalarAdapters)
        }

        if (possibleTypes("RepeatablePurchaseProduct").evaluate(
                customScalarAdapters.adapterContext.variables(),
                typename,
                customScalarAdapters.adapterContext,
                null
            )
        ) {
            reader.rewind()
            onRepeatablePurchaseProduct = ElementAdapter.fromJson(reader, customScalarAdapters)
        }

        // These two fragments apply to every typename and are read whatever the branches above
        // decided.
        reader.rewind()
        val publicationProductMetadataFields = PublicationProductAdapter.fromJson(reader, customScalarAdapters)

        reader.rewind()
        val publicationProductsPublication = PublicationsAdapter2.fromJson(reader, customScalarAdapters)

        return PublicationProductsConnectionFields.PublicationProduct(
            __typename = typename,
            onContentsCompletionProduct = onContentsCompletionProduct,
            onRepeatablePurchaseProduct = onRepeatablePurchaseProduct,
            publicationProductMetadataFields = publicationProductMetadataFields,
            publicationProductsPublication = publicationProductsPublication
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsConnectionFields.PublicationProduct) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Null inline parts are left out entirely rather than written as null, matching how
        // fromJson leaves them null when the type does not match.
        if (value.onContentsCompletionProduct != null) {
            ViewerNodeAdapter.toJson(writer, customScalarAdapters, value.onContentsCompletionProduct)
        }
        if (value.onRepeatablePurchaseProduct != null) {
            ElementAdapter.toJson(writer, customScalarAdapters, value.onRepeatablePurchaseProduct)
        }
        PublicationProductAdapter.toJson(writer, customScalarAdapters, value.publicationProductMetadataFields)
        PublicationsAdapter2.toJson(writer, customScalarAdapters, value.publicationProductsPublication)
    }
}
