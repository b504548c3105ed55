/*
 * Converts TocStyle to and from a JSON string using its rawValue rather than the Kotlin constant
 * name, which differs from ContentTypeAdapter.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.TocStyle
import com.apollographql.apollo3.api.json.JsonWriter

object TocStyleAdapter : Adapter<TocStyle> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TocStyle {
        // A JSON null fails the !! check, and any non-null string is passed on to fromRawValue.
        return TocStyle.fromRawValue(reader.nextString()!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TocStyle) {
        writer.value(value.rawValue)
    }
}
