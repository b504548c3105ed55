/*
 * Converts the hasNextPage and endCursor fields of a paging object to and from PageInfoFields.
 * TypenameFieldsAdapter also calls it, on the same object it has just read.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter3 : Adapter<PageInfoFields> {
    private val RESPONSE_NAMES = listOf("hasNextPage", "endCursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoFields {
        var hasNextPage: Boolean? = null
        var endCursor: String? = null
        while (true) {
            // Index 0 is hasNextPage and 1 is endCursor, matching the order of RESPONSE_NAMES.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // hasNextPage must be present or !! throws, whereas a null or missing endCursor is kept as
        // null.
        return PageInfoFields(
            hasNextPage = hasNextPage!!,
            endCursor = endCursor
        )
    }

    /**
     * Writes the two fields straight into the caller's open object without beginning one, which
     * lets TypenameFieldsAdapter add them next to __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoFields) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("endCursor")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    }
}
