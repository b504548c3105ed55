/*
 * Converts a publication reference that holds only an id between JSON and
 * ContentSyncConnectionFields.Publication, with no fragment and no rewind.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdAdapter : Adapter<ContentSyncConnectionFields.Publication> {

    private val ID_FIELD =
        listOf("id")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ContentSyncConnectionFields.Publication {

        var id: String? = null

        // The loop reads id and ends on any other selectName result. Without an id, the !! below
        // throws.
        while (true) {
            when (reader.selectName(ID_FIELD)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ContentSyncConnectionFields.Publication(
            id = id!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentSyncConnectionFields.Publication
    ) {
        // toJson writes only the name and the value, so the caller must already have opened the
        // enclosing object.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
