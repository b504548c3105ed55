/*
 * Converts a page info object to TaxonomyFields.PageInfo by pairing its __typename with the page
 * info fragment read by PageInfoAdapter3. fromJson reads the typename, rewinds to the object's
 * start for PageInfoAdapter3, and builds the result. toJson writes the typename and lets
 * PageInfoAdapter3 write its fields into the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TaxonomyItemAdapter : Adapter<TaxonomyFields.PageInfo> {
    private val TYPENAME_FIELD =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): TaxonomyFields.PageInfo {
        var __typename: String? = null

        // Only __typename is matched, and any other selectName result ends the loop. The reader
        // must support rewind, and if the typename is missing, the !! below throws.
        while (true) {
            when (reader.selectName(TYPENAME_FIELD)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val pageInfoFields =
            PageInfoAdapter3.fromJson(
                reader,
                customScalarAdapters
            )
        return TaxonomyFields.PageInfo(
            __typename = __typename!!,
            pageInfoFields = pageInfoFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TaxonomyFields.PageInfo
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
