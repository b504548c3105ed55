/*
 * Converts the catalog object of the path-segment lookup, whose one field, "lookupPathSegments",
 * is a JSON array. Each element goes to CatalogNodeAdapter3 wrapped as obj(true), which buffers
 * the element object so that adapter can rewind and read it twice; list() applies this to each
 * element in order. An empty array gives an empty list.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LookupPathSegmentsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object LookupPathAdapter : Adapter<LookupPathSegmentsQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("lookupPathSegments")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LookupPathSegmentsQuery.Catalog {
        var lookupPathSegments: List<LookupPathSegmentsQuery.LookupPathSegment>? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The buffering flag is what lets CatalogNodeAdapter3 call rewind on each element.
                0 -> lookupPathSegments = CatalogNodeAdapter3.obj(true).list()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing "lookupPathSegments" key throws at the !!.
        return LookupPathSegmentsQuery.Catalog(
            lookupPathSegments = lookupPathSegments!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LookupPathSegmentsQuery.Catalog
    ) {
        writer.name("lookupPathSegments")
        // Writing uses the same wrapping, so each element is enclosed in its own braces.
        CatalogNodeAdapter3.obj(true).list().toJson(
            writer,
            customScalarAdapters,
            value.lookupPathSegments
        )
    }
}
