package app.catalog.adapter2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.ProductsQuery
import com.apollographql.apollo3.api.json.JsonWriter

class CatalogContentsAdapter private constructor() : Adapter<ProductsQuery.Catalog> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Catalog {
        var contents: ProductsQuery.Contents? = null
        var subscriptions: ProductsQuery.Subscriptions? = null
        var publicationProducts: ProductsQuery.PublicationProducts? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> contents = Adapters.obj(ContentNodeAdapter.instance, true).fromJson(reader, customScalarAdapters)
                1 -> subscriptions = Adapters.obj(ProductDetailAdapter, true).fromJson(reader, customScalarAdapters)
                2 -> publicationProducts = Adapters.obj(ProductItemAdapter, true).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return ProductsQuery.Catalog(contents!!, subscriptions!!, publicationProducts!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsQuery.Catalog) {
        writer.name("contents")
        Adapters.obj(ContentNodeAdapter.instance, true).toJson(writer, customScalarAdapters, value.contents)
        writer.name("subscriptions")
        Adapters.obj(ProductDetailAdapter, true).toJson(writer, customScalarAdapters, value.subscriptions)
        writer.name("publicationProducts")
        Adapters.obj(ProductItemAdapter, true).toJson(writer, customScalarAdapters, value.publicationProducts)
    }

    companion object {
        val instance = CatalogContentsAdapter()
        private val responseNames = listOf("contents", "subscriptions", "publicationProducts")
    }
}
