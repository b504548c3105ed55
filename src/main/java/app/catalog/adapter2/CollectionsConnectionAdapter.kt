/*
 * Converts CollectionsQuery.Catalog, an object with one required collectionsConnection field, to
 * and from JSON. Both directions delegate to CollectionNodeAdapter through obj(true), the buffered
 * object wrapper that lets that adapter rewind and read the same object twice.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.CollectionsQuery
import com.apollographql.apollo3.api.obj

object CollectionsConnectionAdapter : Adapter<CollectionsQuery.Catalog> {
    private val RESPONSE_NAMES = listOf("collectionsConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery.Catalog {
        var collectionsConnection: CollectionsQuery.CollectionsConnection? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // CollectionNodeAdapter calls rewind(), which depends on the buffering that
                // obj(true) supplies, so the argument has to stay true.
                0 -> collectionsConnection = CollectionNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing collectionsConnection leaves the variable null, and !! then throws
        // NullPointerException.
        return CollectionsQuery.Catalog(
            collectionsConnection!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery.Catalog) {
        writer.name("collectionsConnection")
        // Writing uses the same buffered wrapper so that both directions go through one adapter
        // shape.
        CollectionNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.collectionsConnection)

    }
}
