/*
 * Converts LocalIssueDetailsQuery.ContentsConnection between JSON and objects as a __typename plus
 * fields handled by PageConnectionAdapter5. Reading walks one object twice, first for __typename
 * and then, after rewind, for the fragment. Writing puts both into one flat object.
 */
package app.catalog.adapter2

import app.catalog.adapter3.PageConnectionAdapter5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.LocalIssueDetailsQuery
import com.apollographql.apollo3.api.json.JsonWriter

object CatalogNodeAdapter2 : Adapter<LocalIssueDetailsQuery.ContentsConnection> {

    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LocalIssueDetailsQuery.ContentsConnection {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        // Because of the rewind, PageConnectionAdapter5 sees every field of the object, including
        // those the first loop passed over.
        val localIssueDetailsConnectionFields = PageConnectionAdapter5.fromJson(reader, customScalarAdapters)
        // A missing __typename leaves typename null, so !! throws before the connection is built.
        return LocalIssueDetailsQuery.ContentsConnection(
            __typename = typename!!,
                localIssueDetailsConnectionFields = localIssueDetailsConnectionFields,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: LocalIssueDetailsQuery.ContentsConnection
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields follow __typename in the same object rather than under a name of
        // their own.
        PageConnectionAdapter5.toJson(writer, customScalarAdapters, value.localIssueDetailsConnectionFields)
    }
}
