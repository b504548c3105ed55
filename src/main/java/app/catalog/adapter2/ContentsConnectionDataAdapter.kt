/*
 * Maps the catalog object of a ContentSyncQuery response, whose only field is contentsConnection,
 * to and from ContentSyncQuery.Catalog.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.ContentSyncQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ContentsConnectionDataAdapter : Adapter<ContentSyncQuery.Catalog> {

    private val RESPONSE_NAMES = listOf("contentsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncQuery.Catalog {
        var contentsConnection: ContentSyncQuery.ContentsConnection? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so ContentsConnectionAdapter can rewind it
                // and read it twice, once for __typename and once for the page connection fields.
                0 -> contentsConnection =
                    ContentsConnectionAdapter.obj(true).fromJson(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        // If contentsConnection never appears in the object, the !! throws NullPointerException
        // instead of building a Catalog.
        return ContentSyncQuery.Catalog(
            contentsConnection = contentsConnection!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSyncQuery.Catalog) {
        writer.name("contentsConnection")
        ContentsConnectionAdapter.obj(true).toJson(writer,
            customScalarAdapters, value.contentsConnection)
    }
}
