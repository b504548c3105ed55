package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object TaxonomyWrapperAdapter : Adapter<TaxonomyConnectionFields.Edge> {

    private val TAXONOMY_FIELD =
        listOf("taxonomy")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TaxonomyConnectionFields.Edge {

        var taxonomy: TaxonomyConnectionFields.Taxonomy? = null

        while (true) {
            when (reader.selectName(TAXONOMY_FIELD)) {
                0 -> taxonomy =
                    ContentsConnectionAdapter3
                        .obj(true)
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }

        return TaxonomyConnectionFields.Edge(
            taxonomy = taxonomy!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TaxonomyConnectionFields.Edge
    ) {
        writer.name("taxonomy")
        ContentsConnectionAdapter3
            .obj(true)
            .toJson(writer, customScalarAdapters, value.taxonomy)
    }
}
