/*
 * Converts a bundle reference between JSON and the Bundle model, using an "id" string and a
 * "bundleType" enum. fromJson collects both fields by name, in any order, and then builds Bundle.
 * toJson writes the same two names but no object braces, so the caller has to open and close the
 * enclosing object.
 */
package app.catalog.adapter3

import app.catalog.adapter.BundleTypeAdapter
import app.catalog.adapter3.LocalIssueDetailsConnectionFields.Bundle
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.graphql.BundleType

object BundleRefAdapter : Adapter<Bundle> {
    /**
     * The position of each name in this list is the index that the when branches in fromJson match
     * on: 0 is "id" and 1 is "bundleType".
     */
    private val RESPONSE_NAMES = listOf("id", "bundleType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Bundle {
        var id: String? = null
        var bundleType: BundleType? = null
        while (true) {
            // selectName matches the next field name against RESPONSE_NAMES and returns its index.
            // Any other result, such as reaching the end of the object, ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> bundleType = BundleTypeAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required. If either name never appeared, its !! throws
        // NullPointerException, so no partial Bundle is built.
        return Bundle(id = id!!, bundleType = bundleType!!)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: Bundle
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("bundleType")
        BundleTypeAdapter.toJson(writer, customScalarAdapters, value.bundleType)
    }
}
