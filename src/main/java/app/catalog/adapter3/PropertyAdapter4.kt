/*
 * Converts ThumbnailFields.Property. __typename is read first, then the reader is rewound so that
 * KeyValueAdapter parses the whole object again into the property fragment. toJson writes
 * __typename and the fragment's fields into the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PropertyAdapter4 : Adapter<ThumbnailFields.Property> {
    private val RESPONSE_NAMES =  listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ThumbnailFields.Property {
        var typename: String? = null
        // The loop runs while selectName returns 0, the index of __typename, and ends on any other
        // value.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)

        // Throws NullPointerException if __typename never appeared.
        return ThumbnailFields.Property(typename!!, propertyFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ThumbnailFields.Property) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
