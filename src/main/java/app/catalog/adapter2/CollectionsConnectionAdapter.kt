package app.catalog.adapter2

import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.CollectionsQuery

object CollectionsConnectionAdapter : Adapter<CollectionsQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("collectionsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Catalog {
        var collectionsConnection: CollectionsQuery.CollectionsConnection? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> collectionsConnection = Adapters.c(CollectionNodeAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return CollectionsQuery.Catalog(
            collectionsConnection!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery.Catalog) {
        writer.name("collectionsConnection")
        Adapters.c(CollectionNodeAdapter, true).toJson(writer, customScalarAdapters, value.collectionsConnection)

    }
}
