/*
 * Converts the Access enum to and from a bare JSON string using each constant's Kotlin name, so
 * writing a constant and reading it back gives the same constant.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.graphql.Access

public object AccessAdapter : Adapter<Access> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Access {
        // If nextString() yields null, the !! throws NullPointerException. A string that names no
        // constant makes valueOf throw IllegalArgumentException.
        val rawValue = reader.nextString()!!
        return Access.valueOf(rawValue)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Access,
    ) {
        writer.value(value.name)
    }
}
