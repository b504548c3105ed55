/*
 * Produces TaxonomySummaryFields.SeoMetadatum by reading one JSON object twice. A first pass picks
 * out __typename, then a rewind lets KeyValueAdapter2 read the SEO fields from the same object.
 * toJson writes __typename followed by KeyValueAdapter2's fields in that same object, so the
 * output stays flat.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductNodeAdapter: Adapter<TaxonomySummaryFields.SeoMetadatum> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomySummaryFields.SeoMetadatum {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The first pass left the reader at the object's end, so the rewind is what lets
        // KeyValueAdapter2 see any fields.
        reader.rewind()
        val seoFields = KeyValueAdapter2.fromJson(reader, customScalarAdapters)
        return TaxonomySummaryFields.SeoMetadatum(
                __typename = __typename!!,
                seoFields = seoFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomySummaryFields.SeoMetadatum) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter2.toJson(writer, customScalarAdapters, value.seoFields)
    }
}
