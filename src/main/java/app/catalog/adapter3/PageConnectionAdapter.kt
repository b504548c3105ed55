/*
 * Converts a content sync connection, a pageInfo object plus an edges array, to and from
 * ContentSyncConnectionFields by giving each part to its own adapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PageConnectionAdapter : Adapter<ContentSyncConnectionFields> {
    private val RESPONSE_NAMES = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncConnectionFields {
        var pageInfo: ContentSyncConnectionFields.PageInfo? = null
        var edges: List<ContentSyncConnectionFields.Edge>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // pageInfo is buffered with obj(true), which allows PageInfoWrapperAdapter to
                // rewind within it; the edges elements are read unbuffered.
                0 -> pageInfo = PageInfoWrapperAdapter.obj(true).fromJson(reader, customScalarAdapters)
                1 -> edges = ContentAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required. An empty edges array gives an empty list, but a missing one
        // throws NullPointerException.
        return ContentSyncConnectionFields(pageInfo!!, edges!!)
    }

    /**
     * The caller opens and closes the enclosing object; this writes only the two fields, with
     * pageInfo first.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSyncConnectionFields) {
        writer.name("pageInfo")
        PageInfoWrapperAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)

        writer.name("edges")
        ContentAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
}
