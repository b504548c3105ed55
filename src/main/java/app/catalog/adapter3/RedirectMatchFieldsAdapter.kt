/*
 * Parses and writes RedirectFields as the five properties of one JSON object. The JSON name "type"
 * maps to the type property, whose enum value goes through RedirectTypeAdapter. Both methods work
 * inside an object the caller has already opened. fromJson reads names until selectName returns
 * something outside 0 to 4, and toJson writes the five names in the same order as FIELD_NAMES.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.RedirectType
import app.catalog.adapter.RedirectTypeAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object RedirectMatchFieldsAdapter : Adapter<RedirectFields> {
    /**
     * Positions in this list are the indexes matched in fromJson's when branches, so reordering
     * the list means renumbering those branches.
     */
    private val FIELD_NAMES = listOf("id", "identifier", "type", "target", "statusCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectFields {
        var id: String? = null
        var identifier: String? = null
        var type: RedirectType? = null
        var target: String? = null
        var statusCode: Int? = null
        // A repeated name overwrites the earlier value. The loop leaves at the first result other
        // than 0 to 4.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> identifier = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> type = RedirectTypeAdapter.fromJson(reader, customScalarAdapters)
                3 -> target = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> statusCode = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Each !! throws NullPointerException if its field never appeared, so all five fields are
        // required.
        return RedirectFields(id!!, identifier!!, type!!, target!!, statusCode!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RedirectFields
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("identifier")
        StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
        writer.name("type")
        RedirectTypeAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("target")
        StringAdapter.toJson(writer, customScalarAdapters, value.target)
        writer.name("statusCode")
        IntAdapter.toJson(writer, customScalarAdapters, value.statusCode)
    }
}
