/*
 * Reads and writes the top-level data of ProductsQuery, which is the single catalog field passed
 * on to CatalogContentsAdapter.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.ProductsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CatalogHolderAdapter private constructor() : Adapter<ProductsQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Data {
        var catalog: ProductsQuery.Catalog? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                // CatalogContentsAdapter never rewinds, so the catalog object is read unbuffered
                // with obj(). Its nested objects buffer themselves with obj(true).
                0 -> catalog = CatalogContentsAdapter.instance.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A response without catalog fails here with NullPointerException. A repeated catalog
        // keeps the last value.
        return ProductsQuery.Data(catalog!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsQuery.Data) {
        writer.name("catalog")
        CatalogContentsAdapter.instance.obj().toJson(writer, customScalarAdapters, value.catalog)
    }

    companion object {
        val instance = CatalogHolderAdapter()
        private val responseNames = listOf("catalog")
    }
}
