/*
 * Converts a taxonomy edge, an object that holds one taxonomy, between JSON and
 * TaxonomyFields.Edge by passing the nested object to ContentsConnectionAdapter3.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object TaxonomyWrapperAdapter : Adapter<TaxonomyFields.Edge> {

    private val TAXONOMY_FIELD =
        listOf("taxonomy")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TaxonomyFields.Edge {

        var taxonomy: TaxonomyFields.Taxonomy? = null

        // The loop picks out taxonomy and ends on any other selectName result. If taxonomy is
        // missing, the !! below throws.
        while (true) {
            when (reader.selectName(TAXONOMY_FIELD)) {
                // obj(true) buffers the nested taxonomy object so that it can be read again from
                // its start.
                0 -> taxonomy =
                    ContentsConnectionAdapter3
                        .obj(true)
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        return TaxonomyFields.Edge(
            taxonomy = taxonomy!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TaxonomyFields.Edge
    ) {
        writer.name("taxonomy")
        ContentsConnectionAdapter3
            .obj(true)
            .toJson(writer, customScalarAdapters, value.taxonomy)
    }
}
