/*
 * Maps PurchaseOption to and from a bare JSON string, decoding through fromRawValue and encoding
 * its rawValue.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.PurchaseOption

public object PurchaseOptionAdapter : Adapter<PurchaseOption> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PurchaseOption {
        // A null from nextString() fails the !! with NullPointerException, so fromRawValue only
        // ever receives a string.
        val rawValue = reader.nextString()!!
        return PurchaseOption.fromRawValue(rawValue)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PurchaseOption,
    ) {
        // Writes rawValue, the same form that fromJson hands to fromRawValue.
        writer.value(value.rawValue)
    }
}
