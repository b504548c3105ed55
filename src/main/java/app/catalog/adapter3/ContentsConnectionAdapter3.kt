/*
 * Converts a taxonomy between JSON and TaxonomyFields.Taxonomy. fromJson reads __typename and the
 * optional contentsConnection, then rewinds so PageAdapter can read the taxonomy metadata fragment
 * from the same object. toJson writes both named fields and lets PageAdapter append its fields to
 * that object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ContentsConnectionAdapter3 : Adapter<TaxonomyFields.Taxonomy> {
    private val RESPONSE_NAMES: List<String> =
        listOf("__typename", "contentsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyFields.Taxonomy {
        var typename: String? = null
        var contentsConnection: TaxonomyFields.ContentsConnection? = null

        // Each pass stores one recognized field. A selectName result other than 0 or 1 ends the
        // empty-bodied loop.
        while (reader.selectName(RESPONSE_NAMES).let { index ->
                when (index) {
                    0 -> {
                        typename = StringAdapter.fromJson(reader, customScalarAdapters)
                        true
                    }
                    1 -> {
                        // obj(true) buffers the nested object, and nullable turns a JSON null into
                        // a null contentsConnection.
                        contentsConnection =
                            ContentsConnectionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                        true
                    }
                    else -> false
                }
            }
        ) { }
        // Returns to the start of this object so PageAdapter sees every field, including ones
        // already read. Rewinding needs a buffered reader.
        reader.rewind()
        val taxonomyMetadataFields = PageAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename makes typename!! throw. A missing contentsConnection simply stays
        // null.
        return TaxonomyFields.Taxonomy(
            __typename = typename!!,
            contentsConnection = contentsConnection,
            taxonomyMetadataFields = taxonomyMetadataFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyFields.Taxonomy) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("contentsConnection")
        ContentsConnectionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.contentsConnection)
        PageAdapter.toJson(writer, customScalarAdapters, value.taxonomyMetadataFields)
    }
}
