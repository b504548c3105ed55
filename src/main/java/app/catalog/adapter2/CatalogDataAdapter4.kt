package app.catalog.adapter2

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.d_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2
import com.raltalor.purple.android.catalog.CollectionsQuery
import json.JsonWriter2

object CatalogDataAdapter4 : b_2<CollectionsQuery.Data2> {

    private val RESPONSE_NAMES = listOf("catalog")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): CollectionsQuery.Data2 {
        var catalog: CollectionsQuery.Catalog? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> catalog =
                    d_2.d(CollectionsConnectionAdapter, false, 1, null).a(reader,
                        customScalarAdapters)
                else -> break
            }
        }

        return CollectionsQuery.Data2(
            catalog = catalog!!
        )
    }

    override fun b(writer: JsonWriter2, customScalarAdapters: y_2, value: CollectionsQuery.Data2) {
        writer.name("catalog")
        d_2.d(CollectionsConnectionAdapter, false, 1, null).b(writer,
            customScalarAdapters, value.catalog)
    }
}
