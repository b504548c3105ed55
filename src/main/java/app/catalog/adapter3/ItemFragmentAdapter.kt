/*
 * Reads a post search result variant by taking __typename from the object and then letting
 * ExcerptAdapter read the same object again for the excerpt and post fields. Both results are
 * combined into OnPostSearchResult, and toJson writes them back into one flat object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemFragmentAdapter : Adapter<SearchResultConnectionFields.OnPostSearchResult> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultConnectionFields.OnPostSearchResult {
        var __typename: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The first loop may have moved past excerpt and post, so the reader is rewound to the
        // object's start before ExcerptAdapter reads it.
        reader.rewind()
        val postSearchResultFields = ExcerptAdapter.fromJson(reader, customScalarAdapters)

        val onPostSearchResult = SearchResultConnectionFields.OnPostSearchResult(
            __typename!!,
            postSearchResultFields
        )
        return onPostSearchResult
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchResultConnectionFields.OnPostSearchResult) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name is written here, so excerpt and post land in the same object right after
        // __typename.
        ExcerptAdapter.toJson(writer, customScalarAdapters, value.postSearchResultFields)
    }
}
