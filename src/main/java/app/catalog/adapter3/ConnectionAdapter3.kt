/*
 * Reads and writes a connection object with pageInfo, totalCount and a list of edges, each handed
 * to its own adapter. fromJson collects the three fields in a loop and then builds
 * RedirectConnectionFields. toJson writes them back under the same names and in the same order.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ConnectionAdapter3 : Adapter<RedirectConnectionFields> {
    private val RESPONSE_NAMES: List<String> = listOf("pageInfo", "totalCount", "edges")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RedirectConnectionFields {
        var pageInfo: RedirectConnectionFields.PageInfo? = null
        var totalCount: Int? = null
        var edges: List<RedirectConnectionFields.Edge>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the pageInfo object in memory before handing it on, which lets
                // the inner adapter rewind over it.
                0 -> pageInfo =
                    PageInfoNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)

                1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // list() reads a JSON array and runs each element through RedirectEdgeAdapter as
                // its own object.
                2 -> edges =
                    RedirectEdgeAdapter.obj().list()
                        .fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // pageInfo and edges are required and make !! throw when absent, while totalCount may stay
        // null.
        return RedirectConnectionFields(
            pageInfo = pageInfo!!,
            totalCount = totalCount,
            edges = edges!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RedirectConnectionFields
    ) {
        writer.name("pageInfo")
        PageInfoNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        RedirectEdgeAdapter.obj().list()
            .toJson(writer, customScalarAdapters, value.edges)
    }

}
