/*
 * Converts a connection object between JSON and CollectionsConnectionFields. fromJson collects
 * pageInfo, totalCount and edges in whatever order the reader delivers them, and builds the value
 * once no further listed name is found. toJson writes the three fields back in a fixed order.
 * Nested objects go to TypenameFieldsAdapter and CollectionRootAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ConnectionAdapter2 : Adapter<CollectionsConnectionFields> {
    /**
     * The position of each name is the index selectName returns, so reordering this list means
     * renumbering the when branches.
     */
    private val RESPONSE_NAMES = listOf(
        "pageInfo",
        "totalCount",
        "edges"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): CollectionsConnectionFields {
        var pageInfo: CollectionsConnectionFields.PageInfo? = null
        var totalCount: Int? = null
        var edges: List<CollectionsConnectionFields.Edge>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object so that its adapter can rewind within it.
                0 -> pageInfo = TypenameFieldsAdapter.obj(true).fromJson(reader, customScalarAdapters)
                1 -> totalCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> edges = CollectionRootAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> {
                    // Reached once selectName matches no listed name. A missing pageInfo or edges
                    // throws NullPointerException here, while an absent totalCount stays null.
                    return CollectionsConnectionFields(
                        pageInfo!!,
                        totalCount,
                        edges!!
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CollectionsConnectionFields
    ) {
        // Only fields are written, not object delimiters, so the caller must open and close the
        // enclosing object.
        writer.name("pageInfo")
        TypenameFieldsAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("totalCount")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("edges")
        CollectionRootAdapter.obj().list().toJson(
            writer,
            customScalarAdapters,
            value.edges
        )
    }
}
