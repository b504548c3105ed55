package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ConnectionAdapter4 : Adapter<IssueSearchResultFields.PagesConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("pageInfo", "totalCount", "edges")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSearchResultFields.PagesConnection {
        var __pageInfo: IssueSearchResultFields.PageInfo? = null
        var __totalCount: Int? = null
        var __edges: List<IssueSearchResultFields.PageEdge>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __pageInfo = PropertyWrapperAdapter.let { Adapters.obj(it, true) }.fromJson(reader, customScalarAdapters)
                1 -> __totalCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> __edges = PageEdgeAdapter.let { Adapters.obj(it) }.let {
                    Adapters.list(it)
                }.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return IssueSearchResultFields.PagesConnection(
            pageInfo = __pageInfo!!,
            totalCount = __totalCount,
            edges = __edges!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields.PagesConnection) {
        writer.name("pageInfo")
        PropertyWrapperAdapter.let { Adapters.obj(it, true) }.toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        PageEdgeAdapter.let { Adapters.obj(it) }.let {
            Adapters.list(it)
        }.toJson(writer, customScalarAdapters, value.edges)
    }
}
