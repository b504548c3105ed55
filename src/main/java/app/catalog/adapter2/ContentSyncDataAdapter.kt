/*
 * Apollo adapter that reads and writes the root data of ContentSyncQuery. Its single catalog field
 * is handed to ContentsConnectionDataAdapter, which obj() wraps as a JSON object.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ContentSyncQuery

object ContentSyncDataAdapter : Adapter<ContentSyncQuery.Data> {
    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncQuery.Data {
        var catalog: ContentSyncQuery.Catalog? = null

        while (true) {
            // selectName gives the field's index in RESPONSE_NAMES, and any other result ends the
            // loop. If catalog never appeared, the !! below throws NullPointerException.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog = ContentsConnectionDataAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ContentSyncQuery.Data(
            catalog = catalog!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentSyncQuery.Data) {
        writer.name("catalog")
        ContentsConnectionDataAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }
}
