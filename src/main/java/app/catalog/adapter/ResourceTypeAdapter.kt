/*
 * Maps ResourceType to and from a bare JSON string, decoding through fromRawValue and encoding its
 * rawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.ResourceType

public object ResourceTypeAdapter : Adapter<ResourceType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResourceType {
        // A null from nextString() fails the !! with NullPointerException, so fromRawValue only
        // receives strings.
        val rawValue = reader.nextString()!!
        return ResourceType.fromRawValue(rawValue)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ResourceType,
    ) {
        // Writes rawValue, the same form fromJson reads.
        writer.value(value.rawValue)
    }
}
