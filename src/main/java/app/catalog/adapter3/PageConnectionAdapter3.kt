/*
 * Converts a connection object with pageInfo, totalCount and edges to and from
 * ElementsConnectionFields. Each field goes to its own adapter: pageInfo through a buffered object
 * wrapper, totalCount as a nullable int, and edges as a list of objects read by
 * ElementWrapperAdapter. toJson writes all three names, including totalCount when it is null.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PageConnectionAdapter3 : Adapter<ElementsConnectionFields> {
    private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementsConnectionFields {
        var pageInfo: ElementsConnectionFields.PageInfo? = null
        var totalCount: Int? = null
        var edges: List<ElementsConnectionFields.Edge>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) opens the nested object and buffers it, so adapters below it can
                // rewind.
                0 -> pageInfo = PageInfoAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> edges = ElementWrapperAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pageInfo and edges must be present, but totalCount may be missing or null. For example,
        // {"pageInfo":{...},"edges":[]} gives totalCount null and an empty edges list.
        return ElementsConnectionFields(
                pageInfo = pageInfo!!,
                totalCount = totalCount,
                edges = edges!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ElementsConnectionFields) {
        writer.name("pageInfo")
        PageInfoAdapter2.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        ElementWrapperAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
}
