/*
 * Reads the contents object of ProductsQuery in two passes. The first pass takes only the
 * __typename field. After rewinding, PostConnectionAdapter reads the whole object again, and its
 * result is stored as contentsConnectionFields. toJson writes __typename and then lets
 * PostConnectionAdapter add its fields to that same object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.PostConnectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.ProductsQuery
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

class ContentNodeAdapter private constructor() : Adapter<ProductsQuery.Contents> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Contents {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        // rewind works only on a buffered reader, which is why CatalogContentsAdapter wraps this
        // adapter with obj(true). On this second pass PostConnectionAdapter starts again from the
        // first field of the object.
        val contentsConnectionFields = PostConnectionAdapter.fromJson(reader, customScalarAdapters)
        return ProductsQuery.Contents(typename!!, contentsConnectionFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProductsQuery.Contents) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name or braces are written for the fragment. Its fields go into the object that is
        // already open around __typename.
        PostConnectionAdapter.toJson(writer, customScalarAdapters, value.contentsConnectionFields)
    }

    companion object {
        val instance = ContentNodeAdapter()
        private val responseNames = listOf("__typename")
    }
}
