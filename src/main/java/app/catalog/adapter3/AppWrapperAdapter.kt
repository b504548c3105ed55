/*
 * Reads and writes a page-info object made of its __typename plus the fields of a fragment handled
 * by PageInfoAdapter3. Reading takes two passes over the same object: first the typename is picked
 * out, then the reader is rewound so the fragment adapter reads the object from its start. Writing
 * puts both into one object, with no nested name for the fragment.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AppWrapperAdapter : Adapter<AppSettingsFields.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AppSettingsFields.PageInfo {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        val pageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)
        // typename!! throws a NullPointerException when __typename was absent from the object.
        return AppSettingsFields.PageInfo(
            __typename = typename!!,
            pageInfoFields = pageInfoFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppSettingsFields.PageInfo
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
