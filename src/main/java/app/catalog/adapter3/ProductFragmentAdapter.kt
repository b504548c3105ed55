/*
 * Reads and writes Property2, which pairs the object's "__typename" with propertyFields that
 * KeyValueAdapter parses from the same JSON object. fromJson finds "__typename", rewinds, and lets
 * KeyValueAdapter read the whole object again. toJson writes the type name and then lets
 * KeyValueAdapter add its fields to the same object.
 */
package app.catalog.adapter3

import app.catalog.adapter3.ContentMetadataFields.Property2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductFragmentAdapter : Adapter<Property2> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Property2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinding is needed because the name scan above has already moved past every field.
        // KeyValueAdapter must start from the beginning of the object.
        reader.rewind()
        val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)
        // A missing "__typename" leaves typename null, so !! throws.
        return Property2(__typename = typename!!,
                propertyFields = propertyFields)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: Property2
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No field name is written before this call; KeyValueAdapter adds its own names and values
        // beside "__typename".
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
