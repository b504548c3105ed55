/*
 * Converts RedirectsQuery.Catalog, which holds one required redirectsConnection field, to and from
 * JSON. Both directions go through RedirectNodeAdapter wrapped by obj(true). The buffering is
 * needed because that adapter rewinds and reads each object twice.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.RedirectsQuery
import com.apollographql.apollo3.api.obj

object RedirectsConnectionAdapter : Adapter<RedirectsQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("redirectsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectsQuery.Catalog {
        var redirectsConnection: RedirectsQuery.RedirectsConnection? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Buffering with obj(true) is what lets RedirectNodeAdapter call rewind() on this
                // nested object.
                0 -> redirectsConnection = RedirectNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If no redirectsConnection name was seen, !! throws NullPointerException.
        return RedirectsQuery.Catalog(
            redirectsConnection!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectsQuery.Catalog) {
        writer.name("redirectsConnection")
        // Writing mirrors reading: one name, then the buffered-wrapper output of
        // RedirectNodeAdapter.
        RedirectNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.redirectsConnection)

    }
}
