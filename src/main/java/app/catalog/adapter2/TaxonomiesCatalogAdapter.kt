/*
 * Reads and writes the catalog object of TaxonomiesQuery, which holds one required
 * taxonomiesConnection. The nested object goes through TaxonomiesConnectionNodeAdapter wrapped
 * with obj(true). TaxonomiesRootAdapter in turn reaches this adapter through obj().
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.TaxonomiesQuery

object TaxonomiesCatalogAdapter : Adapter<TaxonomiesQuery.Catalog> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TaxonomiesQuery.Catalog {
        var taxonomiesConnection: TaxonomiesQuery.TaxonomiesConnection? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Buffering is needed because TaxonomiesConnectionNodeAdapter rewinds the reader
                // to read its fragment fields a second time.
                0 -> taxonomiesConnection = TaxonomiesConnectionNodeAdapter.obj(
                    true
                ).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing taxonomiesConnection leaves the variable null, and !! throws
        // NullPointerException.
        return TaxonomiesQuery.Catalog(taxonomiesConnection = taxonomiesConnection!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TaxonomiesQuery.Catalog
    ) {
        writer.name("taxonomiesConnection")
        TaxonomiesConnectionNodeAdapter.obj(true).toJson(
            writer, customScalarAdapters, value.taxonomiesConnection
        )
    }

    private val RESPONSE_NAMES = listOf("taxonomiesConnection")
}
