/*
 * Reads and writes Property2 of AppSubscriptionMetadataFields as a __typename string plus the
 * fields that KeyValueAdapter handles. Parsing scans the object for __typename, rewinds, and lets
 * KeyValueAdapter read the same object from its start. Writing emits __typename and then the
 * KeyValueAdapter fields into the same open object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * A type adapter for [AppSubscriptionMetadataFields.Property2]
 */
object PropertyNodeAdapter : Adapter<AppSubscriptionMetadataFields.Property2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionMetadataFields.Property2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // KeyValueAdapter needs the whole object, including anything the __typename scan already
        // passed over.
        reader.rewind()
        val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename surfaces here as a NullPointerException from typename!!.
        return AppSubscriptionMetadataFields.Property2(
            __typename = typename!!,
            propertyFields = propertyFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionMetadataFields.Property2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }

    private val TYPENAME_KEYS = listOf("__typename")
}
