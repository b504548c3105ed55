/*
 * Parses and writes the Data root of TaxonomiesQuery. Its single required catalog field is
 * delegated to TaxonomiesCatalogAdapter, which in turn delegates to
 * TaxonomiesConnectionNodeAdapter.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.TaxonomiesQuery

object TaxonomiesRootAdapter : Adapter<TaxonomiesQuery.Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TaxonomiesQuery.Data {
        var catalog: TaxonomiesQuery.Catalog? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() opens and closes the catalog object around TaxonomiesCatalogAdapter, which
                // handles only the fields inside it.
                0 -> catalog = TaxonomiesCatalogAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without a catalog field, !! throws NullPointerException rather than returning Data with
        // no catalog.
        return TaxonomiesQuery.Data(catalog = catalog!!)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TaxonomiesQuery.Data
    ) {
        writer.name("catalog")
        TaxonomiesCatalogAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }

    private val RESPONSE_NAMES = listOf("catalog")
}
