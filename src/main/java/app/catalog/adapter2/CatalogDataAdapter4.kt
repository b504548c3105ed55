package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.raltalor.purple.android.catalog.CollectionsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogDataAdapter4 : Adapter<CollectionsQuery.Data2> {

    private val RESPONSE_NAMES = listOf("catalog")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Data2 {
        var catalog: CollectionsQuery.Catalog? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog =
                    Adapters.d(CollectionsConnectionAdapter, false, 1, null).a(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        return CollectionsQuery.Data2(
            catalog = catalog!!
        )
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery.Data2) {
        writer.name("catalog")
        Adapters.d(CollectionsConnectionAdapter, false, 1, null).b(writer,
            customScalarAdapters, value.catalog)
    }
}
