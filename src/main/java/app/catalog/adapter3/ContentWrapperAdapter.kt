package app.catalog.adapter3

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2

object ContentWrapperAdapter : b_2<SearchResultConnection.OnIssueSearchResult> {
    private val FIELD_NAMES = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): SearchResultConnection.OnIssueSearchResult {
        var typename: kotlin.String? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> typename = com.apollographql.apollo3.api.d_2.a.a(reader, customScalarAdapters)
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

    override fun b(writer: e1.JsonWriter2, customScalarAdapters: y_2, value: SearchResultConnection.OnIssueSearchResult) {
        writer.name("__typename")
        com.apollographql.apollo3.api.d_2.a.b(writer, customScalarAdapters, value.typename)
        IssueWithPagesAdapter.b(writer, customScalarAdapters, value.issueSearchResultFields)
    }
}
