/*
 * Reads and writes a ContentsConnection whose own field is __typename and whose other fields come
 * from PageConnectionAdapter reading the same JSON object. fromJson scans the object for
 * __typename, rewinds to the object's start and lets PageConnectionAdapter read it again, so the
 * reader must be rewindable, as the buffered obj(true) wrapper in ContentsConnectionDataAdapter
 * provides.
 */
package app.catalog.adapter2

import app.catalog.adapter3.PageConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.ContentSyncQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object ContentsConnectionAdapter : Adapter<ContentSyncQuery.ContentsConnection> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncQuery.ContentsConnection {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without the rewind the reader would sit at the end of the object and
        // PageConnectionAdapter would find no fields to read.
        reader.rewind()
        val contentSyncConnectionFields = PageConnectionAdapter.fromJson(reader,
            customScalarAdapters)

        return ContentSyncQuery.ContentsConnection(
            __typename = typename!!,
            contentSyncConnectionFields = contentSyncConnectionFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSyncQuery.ContentsConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No object is opened here, so the page connection fields are written into the same JSON
        // object, right after __typename.
        PageConnectionAdapter.toJson(writer, customScalarAdapters,
            value.contentSyncConnectionFields)
    }
}
