/*
 * Converts a bundle search result between JSON and
 * SearchResultConnectionFields.OnBundleSearchResult. fromJson reads only __typename, then rewinds
 * so BundlePostsAdapter parses the whole object again into bundleSearchResultFields. toJson writes
 * __typename, then lets BundlePostsAdapter append its fields to the same open object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SearchPostAdapter : Adapter<SearchResultConnectionFields.OnBundleSearchResult> {
    private val expectedKeys: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): SearchResultConnectionFields.OnBundleSearchResult {
        var typename: String? = null
        // Only index 0 is handled; any other selectName result ends the loop, so fields beyond
        // __typename are left for the fragment adapter.
        while (true) {
            when (reader.selectName(expectedKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val bundleSearchResultFields = BundlePostsAdapter.fromJson(reader, customScalarAdapters)
        // __typename is required, and the !! throws NullPointerException if it never appeared.
        return SearchResultConnectionFields.OnBundleSearchResult(
            __typename = typename!!,
            bundleSearchResultFields = bundleSearchResultFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchResultConnectionFields.OnBundleSearchResult,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        BundlePostsAdapter.toJson(writer, customScalarAdapters, value.bundleSearchResultFields)
    }
}
