/*
 * Reads and writes a product property as its __typename together with key-value fields that
 * KeyValueAdapter reads from the same JSON object. PublicationProductAdapter reaches it through
 * obj(true), which buffers each list element so the rewind here can restart reading that element's
 * object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PropertyAdapter3 : Adapter<PublicationProductMetadataFields.Property> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductMetadataFields.Property {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields live in the same object, so read it again from the start
        reader.rewind()
        // Runs only after rewind, because the loop above has already moved the reader through the
        // object's names.
        val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)
        return PublicationProductMetadataFields.Property(
                __typename = typename!!,
                propertyFields = propertyFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductMetadataFields.Property) {
        // __typename goes out first, then KeyValueAdapter writes its fields into the same object.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
