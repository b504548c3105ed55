/*
 * Reads a Taxonomy by passing over the same JSON object twice. The first pass picks out
 * __typename; the reader is then rewound so that MenuItemAdapter can parse the whole object into
 * taxonomySummaryFields. toJson mirrors this by writing __typename and then letting
 * MenuItemAdapter add its keys to the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameAdapter : Adapter<BundleMetadataFields.Taxonomy> {
    private val FIELD_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): BundleMetadataFields.Taxonomy {
        var typename: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // rewind goes back to the start of this object so the second parse sees every key,
        // including any passed over above. This needs a reader that can revisit the object, such
        // as the one a buffered obj(true) supplies.
        reader.rewind()
        val taxonomySummaryFields = MenuItemAdapter.fromJson(reader, customScalarAdapters)

        return BundleMetadataFields.Taxonomy(
            __typename = typename!!,
            taxonomySummaryFields = taxonomySummaryFields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: BundleMetadataFields.Taxonomy,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        MenuItemAdapter.toJson(writer, customScalarAdapters, value.taxonomySummaryFields)
    }
}
