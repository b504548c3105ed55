/*
 * Converts a bundle between JSON and ContentSyncConnectionFields.Bundle, reading and writing
 * exactly two fields: id as a string and bundleType through BundleTypeAdapter. fromJson matches
 * keys by name, so their order in the JSON does not matter. toJson writes only names and values,
 * so the caller must already have opened the enclosing object.
 */
package app.catalog.adapter3

import app.catalog.adapter.BundleTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.BundleType
import com.apollographql.apollo3.api.json.JsonWriter

object BundleAdapter4 : Adapter<ContentSyncConnectionFields.Bundle> {
    private val expectedKeys: List<String> = listOf(
        "id",
        "bundleType"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ContentSyncConnectionFields.Bundle {
        var id: String? = null
        var bundleType: BundleType? = null
        // For {"id":"b1","bundleType":...} selectName yields 0, then 1, then a value outside the
        // list, which breaks the loop; a repeated key simply overwrites the earlier value.
        while (true) {
            when (reader.selectName(expectedKeys)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> bundleType = BundleTypeAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ContentSyncConnectionFields.Bundle(
            id = id!!,
            bundleType = bundleType!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentSyncConnectionFields.Bundle,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("bundleType")
        BundleTypeAdapter.toJson(writer, customScalarAdapters, value.bundleType)
    }
}
