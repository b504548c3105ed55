/*
 * Reads and writes the PageInfo entry of IssueSearchResultFields. It pairs the object's __typename
 * with page-info fragment data that PageInfoAdapter3 parses from the same JSON object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PropertyWrapperAdapter : Adapter<IssueSearchResultFields.PageInfo> {
    private val ROOT_NAMES: List<String> = listOf<String>("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): IssueSearchResultFields.PageInfo {
        var __typename: String? = null

        // selectName gives the matched name's position in ROOT_NAMES. The loop reads while that
        // position is 0 (__typename) and stops on any other result.
        while (reader.selectName(ROOT_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val pageInfoFields: PageInfoFields = PageInfoAdapter3.fromJson(reader, customScalarAdapters)

        // The !! throws NullPointerException when the object had no __typename.
        return IssueSearchResultFields.PageInfo(__typename!!, pageInfoFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSearchResultFields.PageInfo) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields go into the same object as __typename, so the output is one flat
        // object rather than a nested one.
        PageInfoAdapter3.toJson(writer, customScalarAdapters, value.pageInfoFields)
    }
}
