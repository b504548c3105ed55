/*
 * Reads a search result whose shape depends on its __typename. The type name is read first, and
 * then the whole object is read again by the one fragment adapter whose type matches:
 * ContentWrapperAdapter for IssueSearchResult, ItemFragmentAdapter for PostSearchResult and
 * SearchPostAdapter for BundleSearchResult. For any other type name all three fragment fields stay
 * null. toJson writes __typename and then lets each present fragment add its own keys to the same
 * object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.json.JsonWriter

object SearchResultAdapter : Adapter<SearchResultConnectionFields.ContentSearchResult> {
    private val FIELD_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultConnectionFields.ContentSearchResult {
        var typename: String? = null
        while(reader.selectName(FIELD_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // Without __typename no branch below can be chosen, so its absence throws
        // IllegalStateException.
        if (typename == null) error("__typename was not found")

        // evaluate is true only when typename is IssueSearchResult. rewind then moves the reader
        // back to the object's start, so the fragment adapter sees every key, including
        // __typename, which the loop above already consumed. The reader must therefore support
        // rewinding.
        val onIssueSearchResult = if (possibleTypes("IssueSearchResult").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            ContentWrapperAdapter.fromJson(reader, customScalarAdapters)
        } else null

        // Each check names one distinct type, so at most one branch is non-null; for example,
        // PostSearchResult yields only onPostSearchResult.
        val onPostSearchResult = if (possibleTypes("PostSearchResult").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            ItemFragmentAdapter.fromJson(reader, customScalarAdapters)
        } else null

        val onBundleSearchResult = if (possibleTypes("BundleSearchResult").evaluate(customScalarAdapters.adapterContext.variables(), typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            SearchPostAdapter.fromJson(reader, customScalarAdapters)
        } else null

        return SearchResultConnectionFields.ContentSearchResult(
            __typename = typename,
            onIssueSearchResult = onIssueSearchResult,
            onPostSearchResult = onPostSearchResult,
            onBundleSearchResult = onBundleSearchResult
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchResultConnectionFields.ContentSearchResult) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        if (value.onIssueSearchResult != null) {
            ContentWrapperAdapter.toJson(writer, customScalarAdapters, value.onIssueSearchResult)
        }
        if (value.onPostSearchResult != null) {
            ItemFragmentAdapter.toJson(writer, customScalarAdapters, value.onPostSearchResult)
        }
        if (value.onBundleSearchResult != null) {
            SearchPostAdapter.toJson(writer, customScalarAdapters, value.onBundleSearchResult)
        }

    }

}
