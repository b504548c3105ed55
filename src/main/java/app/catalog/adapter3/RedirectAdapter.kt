/*
 * Converts RedirectMatchFields to and from JSON. There are five required fields: the "id",
 * "identifier" and "target" strings, a "redirectType" enum decoded by RedirectTypeAdapter, and an
 * integer "statusCode". fromJson fills the fields as their names appear and builds the model once
 * the object ends. toJson writes all five in list order, without object braces.
 */
package app.catalog.adapter3

import app.catalog.adapter.RedirectTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.type.RedirectType

object RedirectAdapter : Adapter<RedirectMatchFields> {
    /**
     * Index positions here decide the when branches in fromJson, from 0 for "id" to 4 for
     * "statusCode".
     */
    private val RESPONSE_NAMES = listOf("id", "identifier", "redirectType", "target", "statusCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectMatchFields {
        var id: String? = null
        var identifier: String? = null
        var redirectType: RedirectType? = null
        var target: String? = null
        var statusCode: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> identifier = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> redirectType = RedirectTypeAdapter.fromJson(reader, customScalarAdapters)
                3 -> target = StringAdapter.fromJson(reader, customScalarAdapters)
                // statusCode is read with IntAdapter, so a JSON number such as 301 becomes the Int
                // 301.
                4 -> statusCode = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Every field is required. For example, an object with "id", "identifier", "redirectType"
        // and "target" but no "statusCode" leaves statusCode null, and that !! throws
        // NullPointerException.
        return RedirectMatchFields(id = id!!, identifier = identifier!!, redirectType = redirectType!!, target =
            target!!, statusCode = statusCode!!)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: RedirectMatchFields
    ) {
        // Fields are written in the same order as RESPONSE_NAMES, whatever order they had in the
        // input.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("identifier")
        StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
        writer.name("redirectType")
        RedirectTypeAdapter.toJson(writer, customScalarAdapters, value.redirectType)
        writer.name("target")
        StringAdapter.toJson(writer, customScalarAdapters, value.target)
        writer.name("statusCode")
        IntAdapter.toJson(writer, customScalarAdapters, value.statusCode)
    }
}
