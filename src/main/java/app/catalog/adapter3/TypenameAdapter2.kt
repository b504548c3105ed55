/*
 * Reads and writes the pageInfo part of a publication products connection. __typename comes from a
 * first pass over the object, and PageInfoAdapter3 fills pageInfoFields from a second pass after a
 * rewind.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameAdapter2 : Adapter<PublicationProductsConnectionFields.PageInfo> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationProductsConnectionFields.PageInfo {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // Rewinding returns to the start of the object, which the typename loop has read past.
        reader.rewind()
        val pageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException here, after the fragment has already
        // been read.
        return PublicationProductsConnectionFields.PageInfo(typename!!, pageInfoFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationProductsConnectionFields.PageInfo) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields go into the same object as __typename, not into a nested one.
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
