/*
 * Converts IssueResourceFields to and from the current JSON object. fromJson collects the four
 * keys in any order into nullable locals and then requires each one, while toJson writes them in a
 * fixed order. contentLength goes through whatever adapter customScalarAdapters registers for
 * LongType, and type goes through ResourceTypeAdapter.
 */
package app.catalog.adapter3

import app.catalog.adapter.ResourceTypeAdapter
import app.catalog.graphql.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.ResourceType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object IssueResourceFieldsAdapter : Adapter<IssueResourceFields> {

    private val RESPONSE_NAMES = listOf(
        "contentLength",
        "id",
        "type",
        "url",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueResourceFields {
        var contentLength_: Long? = null
        var id_: String? = null
        var type_: ResourceType? = null
        var url_: String? = null

        // Each branch index matches a position in RESPONSE_NAMES, so reordering that list without
        // reordering the branches would store values in the wrong fields. If a key appears twice,
        // the later value overwrites the earlier one.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The adapter for the LongType scalar is looked up on every read, so the
                // conversion depends on what the caller registered in customScalarAdapters.
                0 -> contentLength_ = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
                1 -> id_ = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> type_ = ResourceTypeAdapter.fromJson(reader, customScalarAdapters)
                3 -> url_ = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }


        // Each !! below throws NullPointerException if its key was absent, checked in the order
        // contentLength, id, type, url.
        val contentLength = contentLength_!!

        val id = id_!!

        val type = type_!!

        val url = url_!!

        return IssueResourceFields(
            contentLength = contentLength,
            id = id,
            type = type,
            url = url,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: IssueResourceFields,
    ) {
        writer.name("contentLength")
        // This must use the same registered LongType adapter as fromJson so that a written value
        // reads back unchanged.
        customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("type")
        ResourceTypeAdapter.toJson(writer, customScalarAdapters, value.type)
        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
