package app.catalog.adapter2

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2
import com.raltalor.purple.android.catalog.ContentSyncQuery
import json.JsonWriter2

object ContentsConnectionDataAdapter : b_2<ContentSyncQuery.Catalog> {

    private val RESPONSE_NAMES = listOf("contentsConnection")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): ContentSyncQuery.Catalog {
        var contentsConnection: ContentSyncQuery.ContentsConnection? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> contentsConnection =
                    d_2.c(ContentsConnectionAdapter, true).a(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        return ContentSyncQuery.Catalog(
            contentsConnection = contentsConnection!!
        )
    }

    override fun b(writer: JsonWriter2, customScalarAdapters: y_2, value: ContentSyncQuery.Catalog) {
        writer.name("contentsConnection")
        d_2.c(ContentsConnectionAdapter, true).b(writer,
            customScalarAdapters, value.contentsConnection)
    }
}
