/*
 * Handles the top level of the app-metadata query response, a data object whose one field,
 * "catalog", is handed to ActivePurchasesDataAdapter. obj() wraps that adapter so the braces of
 * the nested catalog object are consumed on reading and emitted on writing, since the inner
 * adapter handles only the names inside.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.AppMetadataQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogWithPurchasesAdapter : Adapter<AppMetadataQuery.Data> {
    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppMetadataQuery.Data {
        var catalog: AppMetadataQuery.Catalog? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog = ActivePurchasesDataAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Without a "catalog" key the !! throws NullPointerException, so a response missing it
        // fails to parse.
        return AppMetadataQuery.Data(
            catalog = catalog!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppMetadataQuery.Data
    ) {
        writer.name("catalog")
        ActivePurchasesDataAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }
}
