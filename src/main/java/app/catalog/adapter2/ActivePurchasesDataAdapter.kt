/*
 * Converts the catalog object of the app-metadata query between JSON and AppMetadataQuery.Catalog,
 * which holds only a list of active purchases. Reading scans the object's names for
 * "activePurchases" and hands its array to PurchaseOptionAdapter through list(). Writing emits the
 * same name and list, leaving the enclosing braces to the caller; CatalogWithPurchasesAdapter
 * supplies them through obj().
 */
package app.catalog.adapter2

import com.raltalor.purple.android.catalog.type.PurchaseOption
import app.catalog.adapter.PurchaseOptionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.raltalor.purple.android.catalog.AppMetadataQuery
import com.apollographql.apollo3.api.json.JsonWriter

object ActivePurchasesDataAdapter : Adapter<AppMetadataQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("activePurchases")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppMetadataQuery.Catalog {
        var activePurchases: List<PurchaseOption>? = null

        // Any selectName result other than 0 ends the loop. If the key appears twice, the later
        // array replaces the earlier one.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> activePurchases = PurchaseOptionAdapter.list().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A response without "activePurchases" leaves the variable null, so the !! throws
        // NullPointerException. An empty array yields an empty list.
        return AppMetadataQuery.Catalog(
            activePurchases = activePurchases!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppMetadataQuery.Catalog
    ) {
        writer.name("activePurchases")
        PurchaseOptionAdapter.list().toJson(writer, customScalarAdapters, value.activePurchases)
    }
}
