/*
 * Converts the top-level redirects query data between JSON and RedirectsQuery.Data2, which holds
 * one required catalog object. Reading and writing both hand that nested object to
 * RedirectsConnectionAdapter, wrapped by obj() so the wrapper handles the object's braces.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.RedirectsQuery
import com.apollographql.apollo3.api.obj

object CatalogAdapter : Adapter<RedirectsQuery.Data2> {
    private val RESPONSE_NAMES = listOf("catalog")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectsQuery.Data2 {
        var catalog: RedirectsQuery.Catalog? = null
        // Reads names until selectName gives something other than 0, the index of catalog in
        // RESPONSE_NAMES; any other result ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog = RedirectsConnectionAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the object had no catalog field, catalog is still null and !! throws
        // NullPointerException here.
        return RedirectsQuery.Data2(
            catalog!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectsQuery.Data2) {
        // Exactly one name is written, followed by the nested catalog object.
        writer.name("catalog")
        RedirectsConnectionAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)

    }
}
