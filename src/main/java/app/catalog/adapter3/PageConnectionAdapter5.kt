/*
 * Reads and writes the JSON object for a paged connection as LocalIssueDetailsConnectionFields.
 * fromJson passes pageInfo to ProductRefAdapter through a buffered object wrapper and each element
 * of the edges array to ContentAdapter7, and toJson writes the same two keys back in that order.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object PageConnectionAdapter5 : Adapter<LocalIssueDetailsConnectionFields> {
    private val FIELD_NAMES: List<String> = listOf(
        "pageInfo",
        "edges"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields {
        var pageInfo: LocalIssueDetailsConnectionFields.PageInfo? = null
        var edges: List<LocalIssueDetailsConnectionFields.Edge>? = null

        while(true) {
            // Keys are matched by their index in FIELD_NAMES in whatever order they arrive, and a
            // result outside 0..1 ends the loop.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> pageInfo = ProductRefAdapter.obj(true).fromJson(reader, customScalarAdapters)
                1 -> edges = ContentAdapter7.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both keys are required, so a missing one makes !! throw NullPointerException instead of
        // returning a partial object.
        return LocalIssueDetailsConnectionFields(pageInfo = pageInfo!!, edges = edges!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields) {
        writer.name("pageInfo")
            ProductRefAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("edges")
            ContentAdapter7.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }

}
