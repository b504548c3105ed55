/*
 * Converts Platform between the rawValue string stored in JSON and the Kotlin type, in both
 * directions.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.Platform

object PlatformAdapter : Adapter<Platform> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Platform {
        // The !! turns a null result from nextString() into a NullPointerException instead of
        // passing null on.
        return Platform.fromRawValue(reader.nextString()!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Platform,
    ) {
        writer.value(value.rawValue)
    }
}
