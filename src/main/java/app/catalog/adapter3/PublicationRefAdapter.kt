/*
 * Converts a Publication reference between JSON and the model, using an "id" string and a "type"
 * enum decoded by PublicationTypeAdapter. fromJson gathers both fields by name, in any order, then
 * requires both. toJson writes them in a fixed order, id then type, without object braces, which
 * the caller supplies.
 */
package app.catalog.adapter3

import app.catalog.adapter.PublicationTypeAdapter
import app.catalog.adapter3.ContentMetadataFields.Publication
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PublicationType

object PublicationRefAdapter : Adapter<Publication> {
    private val RESPONSE_NAMES = listOf("id", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Publication {
        var id: String? = null
        var type: PublicationType? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Keys may arrive in either order. For example, {"type": ..., "id": "x"} first
                // fills type through index 1 and then fills id through index 0.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> type = PublicationTypeAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If either key is missing, its variable stays null and !! throws NullPointerException.
        return Publication(id = id!!, type = type!!)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: Publication
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("type")
        PublicationTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    }
}
