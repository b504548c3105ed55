/*
 * Maps PublicationProductType to and from a bare JSON string, reading it through fromRawValue and
 * writing its rawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PublicationProductType

public object PublicationProductTypeAdapter : Adapter<PublicationProductType> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductType {
        // If nextString() yields null, the !! throws NullPointerException before fromRawValue is
        // reached.
        val rawValue = reader.nextString()!!
        return PublicationProductType.fromRawValue(rawValue)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PublicationProductType,
    ) {
        // Writes rawValue rather than the Kotlin name, so the string sent is the one fromRawValue
        // accepts.
        writer.value(value.rawValue)
    }
}
