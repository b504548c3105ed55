/*
 * Converts a paged connection object with an optional total count to
 * AppSubscriptionsConnectionFields and back. pageInfo goes through TypenameFragmentAdapter5 in a
 * buffered object wrapper. Each element of the edges array goes through SubscriptionAdapter, which
 * hands its subscription object on to PublicationsAdapter. toJson emits the three keys in the
 * order FIELD_NAMES lists them.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object SearchConnectionAdapter : Adapter<AppSubscriptionsConnectionFields> {
    private val FIELD_NAMES: List<String> = listOf(
        "pageInfo",
        "totalCount",
        "edges"
    )


    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionsConnectionFields {
        var pageInfo: AppSubscriptionsConnectionFields.PageInfo? = null
        var totalCount: Int? = null
        var edges: List<AppSubscriptionsConnectionFields.Edge>? = null

        while(true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> pageInfo = TypenameFragmentAdapter5.obj(true).fromJson(reader, customScalarAdapters)
                // NullableIntAdapter turns a JSON null into null, so totalCount may be null
                // without failing the read.
                1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> edges = SubscriptionAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only pageInfo and edges are required, while totalCount passes through as read, for
        // example null when the key never appeared.
        return AppSubscriptionsConnectionFields(pageInfo = pageInfo!!, totalCount = totalCount, edges = edges!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSubscriptionsConnectionFields) {
        writer.name("pageInfo")
            TypenameFragmentAdapter5.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
            SubscriptionAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }

}
