package app.catalog.adapter2

import app.catalog.adapter3.PageConnectionAdapter
import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2
import com.raltalor.purple.android.catalog.ContentSyncQuery
import json.JsonWriter2

object ContentsConnectionAdapter : b_2<ContentSyncQuery.ContentsConnection> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): ContentSyncQuery.ContentsConnection {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        val contentSyncConnectionFields = PageConnectionAdapter.a(reader,
            customScalarAdapters)

        return ContentSyncQuery.ContentsConnection(
            typename = typename!!,
            contentSyncConnectionFields = contentSyncConnectionFields
        )
    }

    override fun b(writer: JsonWriter2, customScalarAdapters: y_2, value: ContentSyncQuery.ContentsConnection) {
        writer.name("__typename")
        d_2.a.b(writer, customScalarAdapters, value.typename)
        PageConnectionAdapter.b(writer, customScalarAdapters,
            value.contentSyncConnectionFields)
    }
}
