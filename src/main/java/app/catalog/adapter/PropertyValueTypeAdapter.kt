/*
 * Converts PropertyValueType between its rawValue string in JSON and the Kotlin type.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PropertyValueType

object PropertyValueTypeAdapter : Adapter<PropertyValueType> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PropertyValueType {
        // A null from nextString() fails at !! with a NullPointerException instead of producing a
        // value.
        return PropertyValueType.fromRawValue(reader.nextString()!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PropertyValueType
    ) {
        writer.value(value.rawValue)
    }
}
