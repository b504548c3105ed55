/*
 * Converts TaxonomyFields to and from JSON as a paging envelope. pageInfo goes through
 * TaxonomyItemAdapter, totalCount through the nullable int adapter, and edges through a list of
 * TaxonomyWrapperAdapter objects. fromJson assumes the reader is already inside the object, and
 * toJson writes only the name/value pairs in a fixed order, leaving the braces to the caller.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object PageConnectionAdapter2 : Adapter<TaxonomyFields> {
    private val FIELD_NAMES = listOf("pageInfo", "totalCount", "edges")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TaxonomyFields {
        var pageInfo: TaxonomyFields.PageInfo? = null
        var totalCount: Int? = null
        var edges: List<TaxonomyFields.Edge>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> pageInfo =
                    TaxonomyItemAdapter.obj(true).fromJson(reader, customScalarAdapters)
                1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // Edges are read without buffering, unlike pageInfo, and an empty array yields an
                // empty list.
                2 -> edges = TaxonomyWrapperAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> {
                    return TaxonomyFields(
                        pageInfo = pageInfo!!,
                        totalCount = totalCount,
                        edges = edges!!,
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TaxonomyFields,
    ) {
        writer.name("pageInfo")
        TaxonomyItemAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        TaxonomyWrapperAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
}
