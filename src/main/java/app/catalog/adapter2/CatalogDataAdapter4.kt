/*
 * Reads and writes the top-level response data of CollectionsQuery, whose only field is catalog.
 * The catalog object goes to CollectionsConnectionAdapter wrapped in obj(), so that adapter only
 * sees the fields inside the nested JSON object.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.CollectionsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object CatalogDataAdapter4 : Adapter<CollectionsQuery.Data> {

    private val RESPONSE_NAMES = listOf("catalog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Data {
        var catalog: CollectionsQuery.Catalog? = null

        while (true) {
            // selectName skips any name not in RESPONSE_NAMES and returns -1 once the object ends,
            // which is what leaves the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog =
                    CollectionsConnectionAdapter.obj().fromJson(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        // A response without catalog leaves the variable null, so the !! throws
        // NullPointerException rather than building a Data.
        return CollectionsQuery.Data(
            catalog = catalog!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery.Data) {
        writer.name("catalog")
        CollectionsConnectionAdapter.obj().toJson(writer,
            customScalarAdapters, value.catalog)
    }
}
