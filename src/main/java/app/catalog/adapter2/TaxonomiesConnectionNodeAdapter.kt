/*
 * Reads and writes a taxonomies connection made of a __typename plus fragment fields handled by
 * PageConnectionAdapter2. fromJson first scans for __typename, then rewinds and lets
 * PageConnectionAdapter2 read the same object from its start. toJson writes __typename and then
 * the fragment's fields into the same object. It relies on TaxonomiesCatalogAdapter wrapping it
 * with obj(true), which supplies a buffered reader that can rewind.
 */
package app.catalog.adapter2

import app.catalog.adapter3.PageConnectionAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.TaxonomiesQuery

object TaxonomiesConnectionNodeAdapter : Adapter<TaxonomiesQuery.TaxonomiesConnection> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TaxonomiesQuery.TaxonomiesConnection {
        // Stays null if __typename is missing, so the !! below throws NullPointerException.
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read again from the same object
        reader.rewind()
        val taxonomyFields = PageConnectionAdapter2.fromJson(reader, customScalarAdapters)

        return TaxonomiesQuery.TaxonomiesConnection(
            __typename = typename!!,
            taxonomyFields = taxonomyFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TaxonomiesQuery.TaxonomiesConnection
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name precedes this call, so the fragment's fields sit beside __typename rather than
        // under a key.
        PageConnectionAdapter2.toJson(writer, customScalarAdapters, value.taxonomyFields)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
