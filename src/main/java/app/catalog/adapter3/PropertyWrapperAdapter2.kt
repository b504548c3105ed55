/*
 * Reads and writes ResourceFields.Property2, which wraps the same KeyValueAdapter fields that
 * other property adapters use. fromJson takes __typename from the object, rewinds and reparses the
 * object with KeyValueAdapter. toJson writes __typename first and then the key/value fields, with
 * no separate nested object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * A type adapter for [ResourceFields.Property2]
 */
object PropertyWrapperAdapter2 : Adapter<ResourceFields.Property2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceFields.Property2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewinding lets KeyValueAdapter read from the beginning of the object instead of after
        // __typename.
        reader.rewind()
        val keyValue = KeyValueAdapter.fromJson(reader, customScalarAdapters)

        // Fails with a NullPointerException through typename!! if the object had no __typename.
        return ResourceFields.Property2(
            typename = typename!!,
            propertyFields = keyValue
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResourceFields.Property2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }

    private val TYPENAME_KEYS = listOf("__typename")
}
