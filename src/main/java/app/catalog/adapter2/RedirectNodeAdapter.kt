/*
 * Reads and writes the redirects connection of RedirectsQuery, which pairs a __typename string
 * with fields that ConnectionAdapter3 parses from the same JSON object. Parsing takes two passes:
 * first __typename, then a rewind and a full re-read by ConnectionAdapter3. The rewind relies on
 * RedirectsConnectionAdapter wrapping this adapter in obj(true), which buffers the object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.ConnectionAdapter3
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.RedirectsQuery
import com.apollographql.apollo3.api.StringAdapter

object RedirectNodeAdapter : Adapter<RedirectsQuery.RedirectsConnection> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectsQuery.RedirectsConnection {
        var _typename: String? = null
        while (true) {
            // The loop ends at the first selectName result other than 0; the other fields stay in
            // the buffered object for the second pass.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        // ConnectionAdapter3 must run after rewind() so that it starts from the beginning of the
        // object.
        val redirectConnectionFields = ConnectionAdapter3.fromJson(reader, customScalarAdapters)
        // __typename!! throws NullPointerException when the object had no __typename.
        return RedirectsQuery.RedirectsConnection(
            _typename!!,
            redirectConnectionFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectsQuery.RedirectsConnection) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The connection fields are written into the same object right after __typename, not under
        // a nested name.
        ConnectionAdapter3.toJson(writer, customScalarAdapters, value.redirectConnectionFields)
    }
}
