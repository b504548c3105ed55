/*
 * Converts thumbnail fragment data between JSON and ThumbnailFields. The kind and url strings are
 * required, as is a list of properties that PropertyAdapter4 decodes.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ThumbnailFieldsAdapter : Adapter<ThumbnailFields> {

    private val RESPONSE_NAMES = listOf("kind", "url", "properties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ThumbnailFields {
        var _kind: String? = null
        var _url: String? = null
        var _properties: List<ThumbnailFields.Property>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _kind = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
                // Each list element is a nested object opened by obj(true), which buffers it so
                // PropertyAdapter4 can rewind within it; the list wrapper reads the JSON array.
                2 -> _properties = PropertyAdapter4.obj(true).list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If any of the three keys is missing, its variable stays null and !! throws; an empty
        // properties array is accepted and gives an empty list.
        return ThumbnailFields(
            kind = _kind!!,
            url = _url!!,
            properties = _properties!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ThumbnailFields) {
        writer.name("kind")
        StringAdapter.toJson(writer, customScalarAdapters, value.kind)

        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)

        writer.name("properties")
        // Uses the same buffered list wrapper as fromJson, so the written and read shapes match.
        PropertyAdapter4.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    }
}
