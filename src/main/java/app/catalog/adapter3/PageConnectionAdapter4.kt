/*
 * Converts a paged connection of publication products between JSON and
 * PublicationProductsConnectionFields, covering page info, an optional total count and a list of
 * edges.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object PageConnectionAdapter4 : Adapter<PublicationProductsConnectionFields> {

    private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsConnectionFields {
        var _pageInfo: PublicationProductsConnectionFields.PageInfo? = null
        var _totalCount: Int? = null
        var _edges: List<PublicationProductsConnectionFields.Edge>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // pageInfo goes through a buffered object wrapper so its adapter can rewind inside
                // it; the edges below use an unbuffered object wrapper inside a list, one element
                // for each JSON array entry.
                0 -> _pageInfo = TypenameAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                // NullableIntAdapter accepts a JSON null, so totalCount stays null when the value
                // is null or the key is absent.
                1 -> _totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> _edges = PublicationProductAdapter2.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // pageInfo and edges are required and throw through !! when absent. For example,
        // {"pageInfo":{...},"edges":[]} yields a null totalCount and an empty edge list.
        return PublicationProductsConnectionFields(
            pageInfo = _pageInfo!!,
            totalCount = _totalCount,
            edges = _edges!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationProductsConnectionFields
    ) {
        writer.name("pageInfo")
        TypenameAdapter2.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        PublicationProductAdapter2.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
}
