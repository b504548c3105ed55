/*
 * Converts a bundle search hit between JSON and the Bundle type, which pairs its __typename with
 * three fragment results read from one JSON object. fromJson first scans for __typename, then lets
 * ContentAdapter6, PurchaseDataAdapter and BundleAdapter each read that same object in turn.
 * toJson writes __typename, then has the same three adapters write into the current object in the
 * same order.
 */
package app.catalog.adapter3

import app.catalog.adapter3.BundleSearchResultFields.Bundle
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BundleAdapter2 : Adapter<Bundle> {
    private val RESPONSE_NAMES = listOf("__typename")

    /**
     * The scan ends at the first index from selectName that is not 0, so typename stays null
     * unless the key was read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Bundle {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each fragment reads its fields from the same object, so the reader starts over for each one.
        reader.rewind()
        val contentMetadataFields = ContentAdapter6.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val bundleMetadataFields = BundleAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws when the object carried no __typename, so such a response fails here
        // instead of yielding a Bundle.
        return Bundle(
            __typename = typename!!,
            contentMetadataFields = contentMetadataFields,
            contentPurchaseDataFields = contentPurchaseDataFields,
            bundleMetadataFields = bundleMetadataFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Bundle
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name is written before the fragment adapters, so their fields land directly in the
        // same object as __typename.
        ContentAdapter6.toJson(writer, customScalarAdapters, value.contentMetadataFields)
        PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
        BundleAdapter.toJson(writer, customScalarAdapters, value.bundleMetadataFields)
    }
}
