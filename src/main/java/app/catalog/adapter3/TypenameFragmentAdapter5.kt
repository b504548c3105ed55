/*
 * Converts page info between JSON and AppSubscriptionsConnectionFields.PageInfo. Only __typename
 * is read directly; after a rewind, PageInfoAdapter3 parses the same object into pageInfoFields.
 * toJson writes __typename followed by that fragment's fields, without a separating name.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter5 : Adapter<AppSubscriptionsConnectionFields.PageInfo> {
    private val expectedKeys: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AppSubscriptionsConnectionFields.PageInfo {
        var typename: String? = null
        // Each pass asks selectName for "__typename"; index 0 stores it and anything else ends the
        // loop, leaving the rest of the object to the fragment adapter.
        while (true) {
            when (reader.selectName(expectedKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val pageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)
        return AppSubscriptionsConnectionFields.PageInfo(
            __typename = typename!!,
            pageInfoFields = pageInfoFields
        )
    }

    /**
     * The caller opens and closes the object; this method only adds names and values inside it.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppSubscriptionsConnectionFields.PageInfo,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
