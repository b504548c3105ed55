/*
 * Converts a taxonomy property between JSON and TaxonomyMetadataFields.Property, which holds the
 * __typename plus the result KeyValueAdapter reads from the same object. fromJson scans for
 * __typename, rewinds, then hands the whole object to KeyValueAdapter. toJson writes __typename
 * and lets KeyValueAdapter add its fields to that same object.
 */
package app.catalog.adapter3

import app.catalog.adapter3.TaxonomyMetadataFields.Property
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PropertyAdapter2 : Adapter<Property> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): Property {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment reads its fields from the same object, so the reader starts over.
        reader.rewind()
        val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)
        // typename!! throws if the object lacked __typename.
        return Property(
            __typename = typename!!,
            propertyFields = propertyFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Property
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // KeyValueAdapter writes without a preceding name, so its fields sit beside __typename.
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
