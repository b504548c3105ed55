/*
 * Builds MenuFields.PageInfo by reading one object twice: first for __typename, then, after
 * rewinding, for the fields that PageInfoAdapter3 understands. toJson writes both parts flat into
 * one object, with the typename first.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FragmentedNodeAdapter: Adapter<MenuFields.PageInfo> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuFields.PageInfo {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without the rewind, the reader would sit at the end of the object and PageInfoAdapter3
        // would find no fields.
        reader.rewind()
        val pageInfoFields = app.catalog.adapter3.PageInfoAdapter3.fromJson(reader, customScalarAdapters)
        return MenuFields.PageInfo(
                __typename = __typename!!,
                pageInfoFields = pageInfoFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuFields.PageInfo) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
