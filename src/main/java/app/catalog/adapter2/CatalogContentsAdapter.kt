/*
 * Maps the ProductsQuery catalog object, which holds three nested objects: contents, subscriptions
 * and publicationProducts. Each of them is read and written by its own adapter. fromJson collects
 * the fields in whatever order the JSON gives them and builds the model only after the loop ends.
 * toJson writes them in the fixed order contents, subscriptions, publicationProducts.
 */
package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.ProductsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CatalogContentsAdapter private constructor() : Adapter<ProductsQuery.Catalog> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Catalog {
        var contents: ProductsQuery.Contents? = null
        var subscriptions: ProductsQuery.Subscriptions? = null
        var publicationProducts: ProductsQuery.PublicationProducts? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                // Each nested object is wrapped with obj(true) and so is buffered.
                // ContentNodeAdapter rewinds within its object, and it depends on that buffered
                // copy.
                0 -> contents = ContentNodeAdapter.instance.obj(true).fromJson(reader, customScalarAdapters)
                1 -> subscriptions = ProductDetailAdapter.obj(true).fromJson(reader, customScalarAdapters)
                2 -> publicationProducts = ProductItemAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // All three fields are required. A response that lacks any one of them fails here with
        // NullPointerException instead of producing a partial catalog.
        return ProductsQuery.Catalog(contents!!, subscriptions!!, publicationProducts!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsQuery.Catalog) {
        writer.name("contents")
        ContentNodeAdapter.instance.obj(true).toJson(writer, customScalarAdapters, value.contents)
        writer.name("subscriptions")
        ProductDetailAdapter.obj(true).toJson(writer, customScalarAdapters, value.subscriptions)
        writer.name("publicationProducts")
        ProductItemAdapter.obj(true).toJson(writer, customScalarAdapters, value.publicationProducts)
    }

    companion object {
        val instance = CatalogContentsAdapter()
        private val responseNames = listOf("contents", "subscriptions", "publicationProducts")
    }
}
