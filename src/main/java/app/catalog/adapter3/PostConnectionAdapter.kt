/*
 * Converts a paged connection of contents between JSON and ContentsConnectionFields. fromJson
 * collects pageInfo, totalCount and edges in whatever order their keys arrive, then builds the
 * result. toJson always writes the three keys in that fixed order. Edges go through EdgeAdapter as
 * a JSON array of objects.
 */
package app.catalog.adapter3

import app.catalog.adapter3.ContentsConnectionFields.Edge
import app.catalog.adapter3.ContentsConnectionFields.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PostConnectionAdapter : Adapter<ContentsConnectionFields> {
    private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ContentsConnectionFields {
        var pageInfo: PageInfo? = null
        var totalCount: Int? = null
        var edges: List<Edge>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the pageInfo object before PageInfoAdapter reads it.
                0 -> pageInfo =
                    PageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
                // totalCount is the only optional field: a JSON null and an absent key both leave
                // it null.
                1 -> totalCount =
                    NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> edges =
                    EdgeAdapter.obj().list()
                        .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pageInfo!! and edges!! throw when either key was missing; an empty edges array gives an
        // empty list.
        return ContentsConnectionFields(
            pageInfo = pageInfo!!,
            totalCount = totalCount,
            edges = edges!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentsConnectionFields
    ) {
        writer.name("pageInfo")
        PageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        // A null totalCount is written as an explicit JSON null, not left out.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        EdgeAdapter.obj().list()
            .toJson(writer, customScalarAdapters, value.edges)
    }
}
