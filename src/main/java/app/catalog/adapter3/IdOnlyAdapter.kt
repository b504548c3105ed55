/*
 * Reads and writes RepeatablePurchaseProductFields as an object that carries only its "id" string.
 * fromJson loops until selectName finds no further name from RESPONSE_NAMES, then requires that an
 * id was seen. toJson writes just that name and value and leaves the object braces to the caller.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdOnlyAdapter : Adapter<RepeatablePurchaseProductFields> {
    private val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RepeatablePurchaseProductFields {
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without an "id" key, id stays null and !! throws NullPointerException.
        return RepeatablePurchaseProductFields(id = id!!)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: RepeatablePurchaseProductFields
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
