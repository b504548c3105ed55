/*
 * Converts SearchResultConnectionFields.PageInfo by keeping __typename here and passing the
 * remaining page fields to PageInfoAdapter3, which reads the same JSON object again after a
 * rewind.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemRefAdapter : Adapter<SearchResultConnectionFields.PageInfo> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultConnectionFields.PageInfo {
        var __typename: String? = null

        loop@ while (true) {
            val index = reader.selectName(RESPONSE_NAMES)
            when (index) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinding is required because the loop consumed the object while looking only for
        // __typename; PageInfoAdapter3 then reads from its start.
        reader.rewind()
        val pageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)

        // A missing __typename throws NullPointerException here, after PageInfoAdapter3 has
        // already read the object.
        val pageInfo = SearchResultConnectionFields.PageInfo(
            __typename!!,
            pageInfoFields
        )
        return pageInfo
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchResultConnectionFields.PageInfo) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // PageInfoAdapter3 writes into the same object as __typename, not under a separate name.
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
