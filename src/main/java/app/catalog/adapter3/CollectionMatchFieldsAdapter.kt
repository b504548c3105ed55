/*
 * Parses and writes CollectionMatchFields as a flat pair of string fields, id and name, and both
 * are required when reading.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CollectionMatchFieldsAdapter : Adapter<CollectionMatchFields> {
    /**
     * Order matters here: position 0 maps to id and position 1 maps to name in the when below.
     */
    private val RESPONSE_NAMES = listOf("id", "name")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionMatchFields {
        var id: String? = null
        var name: String? = null
        // Fields may arrive in any order. For example, {"name":"A","id":"7"} yields index 1 and
        // then 0, and still builds id=7, name=A.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Throws on a missing or null field rather than returning a partial object.
        return CollectionMatchFields(
            id = id!!,
            name = name!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionMatchFields) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
