/*
 * Converts a publications connection between JSON and PublicationsConnection: page info, an
 * optional total count and the list of publication edges. fromJson fills one local per known field
 * in a single pass and builds the result at the end. toJson writes the three fields in a fixed
 * order.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object ConnectionAdapter : Adapter<PublicationsConnection> {

    private val FIELD_NAMES =
        listOf("pageInfo", "totalCount", "edges")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PublicationsConnection {

        // Fields may arrive in any order, so each one is held here until the loop ends. If
        // pageInfo or edges is absent, the !! below throws, while totalCount may stay null.
        var pageInfo: PublicationsConnection.PageInfo? = null
        var totalCount: Int? = null
        var edges: List<PublicationsConnection.Edge>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // obj(true) buffers the nested page info object so that it can be read again from
                // its start.
                0 -> pageInfo = PageInfoHolderAdapter
                    .obj(true)
                    .fromJson(reader, customScalarAdapters)
                1 -> totalCount =
                    NullableIntAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )
                2 -> edges =
                    PublicationAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return PublicationsConnection(
            pageInfo = pageInfo!!,
            totalCount = totalCount,
            edges = edges!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationsConnection
    ) {
        writer.name("pageInfo")
        PageInfoHolderAdapter
            .obj(true)
            .toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        PublicationAdapter.obj().list()
            .toJson(writer, customScalarAdapters, value.edges)
    }
}
