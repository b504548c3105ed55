/*
 * Reads and writes the subscriptions query's Data2 object, whose only handled field is "catalog".
 * Its body goes to SubscriptionsConnectionAdapter, wrapped by obj(), which opens and closes the
 * nested object around it.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.SubscriptionsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogWrapperAdapter : Adapter<SubscriptionsQuery.Data2> {
    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionsQuery.Data2 {
        var catalog: SubscriptionsQuery.Catalog? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog = SubscriptionsConnectionAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // catalog!! throws if the field never appeared, so Data2 is never built with a missing
        // catalog.
        return SubscriptionsQuery.Data2(
            catalog = catalog!!
        )
    }

    /**
     * Writes only the name and value; the enclosing braces belong to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscriptionsQuery.Data2) {
        writer.name("catalog")
        SubscriptionsConnectionAdapter.obj().toJson(writer, customScalarAdapters, value.catalog)
    }
}
