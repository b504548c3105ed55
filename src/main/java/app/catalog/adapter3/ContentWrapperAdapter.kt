package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object ContentWrapperAdapter : Adapter<SearchResultConnection.OnIssueSearchResult> {
    private val FIELD_NAMES = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultConnection.OnIssueSearchResult {
        var typename: kotlin.String? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> typename = Adapters.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        val issueSearchResultFields = IssueWithPagesAdapter.a(reader, customScalarAdapters)

        return SearchResultConnection.OnIssueSearchResult(
            typename = typename!!,
            issueSearchResultFields = issueSearchResultFields
        )
    }

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchResultConnection.OnIssueSearchResult) {
        writer.name("__typename")
        Adapters.a.b(writer, customScalarAdapters, value.typename)
        IssueWithPagesAdapter.b(writer, customScalarAdapters, value.issueSearchResultFields)
    }
}
