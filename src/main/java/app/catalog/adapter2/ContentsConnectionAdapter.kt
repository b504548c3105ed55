package app.catalog.adapter2

import app.catalog.adapter3.PageConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.ContentSyncQuery
import com.apollographql.apollo3.api.json.JsonWriter

object ContentsConnectionAdapter : Adapter<ContentSyncQuery.ContentsConnection> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncQuery.ContentsConnection {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.a.a(reader, customScalarAdapters)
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

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSyncQuery.ContentsConnection) {
        writer.name("__typename")
        Adapters.a.b(writer, customScalarAdapters, value.typename)
        PageConnectionAdapter.b(writer, customScalarAdapters,
            value.contentSyncConnectionFields)
    }
}
