/*
 * Converts a paged connection between JSON and IssueSearchResultFields.PagesConnection. fromJson
 * reads and toJson writes only the three fields inside a JSON object the caller has already
 * opened, for example via obj(). pageInfo goes through a buffered PropertyWrapperAdapter, and
 * edges goes through a list of PageEdgeAdapter objects.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

public object ConnectionAdapter4 : Adapter<IssueSearchResultFields.PagesConnection> {
    /**
     * selectName returns a position in this list, and fromJson's branches depend on it: 0 is
     * pageInfo, 1 is totalCount and 2 is edges.
     */
    private val RESPONSE_NAMES: List<String> = listOf("pageInfo", "totalCount", "edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSearchResultFields.PagesConnection {
        var __pageInfo: IssueSearchResultFields.PageInfo? = null
        var __totalCount: Int? = null
        var __edges: List<IssueSearchResultFields.Edge>? = null
        while (true) {
            // Keys may arrive in any order. For example, totalCount, pageInfo, edges yields 1, 0,
            // 2. A repeated key overwrites the earlier value, and any other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __pageInfo = PropertyWrapperAdapter.let { it.obj(true) }.fromJson(reader, customScalarAdapters)
                1 -> __totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> __edges = PageEdgeAdapter.let { it.obj() }.let {
                    it.list()
                }.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pageInfo and edges are forced with !!, so a response without either one throws
        // NullPointerException here. totalCount may stay null.
        return IssueSearchResultFields.PagesConnection(
            pageInfo = __pageInfo!!,
            totalCount = __totalCount,
            edges = __edges!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields.PagesConnection) {
        writer.name("pageInfo")
        PropertyWrapperAdapter.let { it.obj(true) }.toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        PageEdgeAdapter.let { it.obj() }.let {
            it.list()
        }.toJson(writer, customScalarAdapters, value.edges)
    }
}
