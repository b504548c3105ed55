/*
 * Reads and writes ContentsConnectionFields.PageInfo as its __typename plus page fields that
 * PageInfoAdapter3 handles in the same JSON object. fromJson first picks out __typename, then
 * rewinds so PageInfoAdapter3 can read the object from its start. toJson writes __typename and
 * lets PageInfoAdapter3 append its fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter : Adapter<ContentsConnectionFields.PageInfo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentsConnectionFields.PageInfo {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields live in the same object, so read it again from the start
        reader.rewind()
        val pageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)
        // A missing __typename leaves typename null, and the !! throws after PageInfoAdapter3 has
        // already read the object.
        return ContentsConnectionFields.PageInfo(
                __typename = typename!!,
                pageInfoFields = pageInfoFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentsConnectionFields.PageInfo) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
