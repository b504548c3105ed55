/*
 * Reads and writes a redirect object as its __typename plus the fields that
 * RedirectMatchFieldsAdapter handles. The typename is read first, then the reader is rewound so
 * the fragment adapter sees the whole object from its start. On writing, the typename and the
 * fragment fields share one JSON object rather than nesting.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EdgeAdapter2 : Adapter<RedirectConnectionFields.Redirect> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RedirectConnectionFields.Redirect {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only __typename is matched here; the loop stops at the first selectName result
                // other than index 0.
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields are read from the same object again
        reader.rewind()
        val redirectFields = RedirectMatchFieldsAdapter.fromJson(reader, customScalarAdapters)
        return RedirectConnectionFields.Redirect(
            __typename = typename!!,
            redirectFields = redirectFields
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RedirectConnectionFields.Redirect
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        RedirectMatchFieldsAdapter.toJson(writer, customScalarAdapters, value.redirectFields)
    }
}
