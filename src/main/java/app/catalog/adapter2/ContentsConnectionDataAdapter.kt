package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.ContentSyncQuery
import com.apollographql.apollo3.api.json.JsonWriter

object ContentsConnectionDataAdapter : Adapter<ContentSyncQuery.Catalog> {

    private val RESPONSE_NAMES = listOf("contentsConnection")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncQuery.Catalog {
        var contentsConnection: ContentSyncQuery.ContentsConnection? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> contentsConnection =
                    Adapters.c(ContentsConnectionAdapter, true).a(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        return ContentSyncQuery.Catalog(
            contentsConnection = contentsConnection!!
        )
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSyncQuery.Catalog) {
        writer.name("contentsConnection")
        Adapters.c(ContentsConnectionAdapter, true).b(writer,
            customScalarAdapters, value.contentsConnection)
    }
}
