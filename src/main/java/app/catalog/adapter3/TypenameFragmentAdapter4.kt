/*
 * Reads a preview resource as its __typename plus the fields IssueResourceFieldsAdapter reads from
 * the same JSON object, and writes both back into one object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter4 : Adapter<PostResources.PreviewResource> {
    private val FIELD_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostResources.PreviewResource {
        var typename: String? = null
        while(reader.selectName(FIELD_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        // The rewind is unconditional, so the fragment adapter always reads the object from its
        // start, and the reader must support going back.
        reader.rewind()
        val postResourceFields = IssueResourceFieldsAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes !! throw NullPointerException, but only after the fragment
        // has already been read.
        return PostResources.PreviewResource(typename = typename!!, issueResourceFields = postResourceFields)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostResources.PreviewResource) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        IssueResourceFieldsAdapter.toJson(writer, customScalarAdapters, value.issueResourceFields)
    }

}
