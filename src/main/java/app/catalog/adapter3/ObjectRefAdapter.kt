/*
 * Decodes and encodes a property object as its __typename plus the fields of a key-value fragment
 * read by KeyValueAdapter. fromJson scans for the typename, rewinds to the start of the object and
 * passes it to KeyValueAdapter. toJson writes the typename and lets that adapter add its fields to
 * the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ObjectRefAdapter : Adapter<ContentSyncConnectionFields.Property> {

    private val TYPENAME_FIELD =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ContentSyncConnectionFields.Property {

        var __typename: String? = null

        // Only __typename is matched, and any other selectName result ends the scan. If the
        // typename is missing, the !! below throws.
        while (true) {
            when (reader.selectName(TYPENAME_FIELD)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val propertyFields =
            KeyValueAdapter.fromJson(
                reader,
                customScalarAdapters
            )

        return ContentSyncConnectionFields.Property(
            __typename = __typename!!,
            propertyFields = propertyFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ContentSyncConnectionFields.Property
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
