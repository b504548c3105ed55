/*
 * Maps an issue search result between JSON and SearchResultConnectionFields.OnIssueSearchResult.
 * fromJson reads __typename, rewinds, and lets IssueWithPagesAdapter read the same object into
 * issueSearchResultFields. toJson writes both back, in that order, into an object the caller has
 * opened.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object ContentWrapperAdapter : Adapter<SearchResultConnectionFields.OnIssueSearchResult> {
    private val FIELD_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultConnectionFields.OnIssueSearchResult {
        var typename: kotlin.String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind, IssueWithPagesAdapter would start after __typename and miss the
        // keys already passed.
        reader.rewind()
        val issueSearchResultFields = IssueWithPagesAdapter.fromJson(reader, customScalarAdapters)

        return SearchResultConnectionFields.OnIssueSearchResult(
            __typename = typename!!,
            issueSearchResultFields = issueSearchResultFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchResultConnectionFields.OnIssueSearchResult) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        IssueWithPagesAdapter.toJson(writer, customScalarAdapters, value.issueSearchResultFields)
    }
}
