/*
 * Reads and writes the catalog object of the subscriptions query, which carries one field,
 * "subscriptionsConnection", delegated to CatalogNodeAdapter. Both directions use obj(true), the
 * buffered form of the object wrapper.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.SubscriptionsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object SubscriptionsConnectionAdapter : Adapter<SubscriptionsQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("subscriptionsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionsQuery.Catalog {
        var subscriptionsConnection: SubscriptionsQuery.SubscriptionsConnection? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the whole nested object before CatalogNodeAdapter sees it,
                // which lets that adapter rewind and read the object more than once; the !! below
                // then throws if the field never appeared.
                0 -> subscriptionsConnection = CatalogNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SubscriptionsQuery.Catalog(
            subscriptionsConnection = subscriptionsConnection!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionsQuery.Catalog) {
        writer.name("subscriptionsConnection")
        CatalogNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.subscriptionsConnection)
    }
}
