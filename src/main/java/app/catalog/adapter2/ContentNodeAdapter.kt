package app.catalog.adapter2

import app.catalog.adapter3.PostConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.ProductsQuery
import com.apollographql.apollo3.api.json.JsonWriter

class ContentNodeAdapter private constructor() : Adapter<ProductsQuery.Contents> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Contents {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        val contentsConnectionFields = PostConnectionAdapter.fromJson(reader, customScalarAdapters)
        return ProductsQuery.Contents(typename!!, contentsConnectionFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsQuery.Contents) {
        writer.name("__typename")
        Adapters.a.toJson(writer, customScalarAdapters, value.typename)
        PostConnectionAdapter.toJson(writer, customScalarAdapters, value.contentsConnectionFields)
    }

    companion object {
        val instance = ContentNodeAdapter()
        private val responseNames = listOf("__typename")
    }
}
