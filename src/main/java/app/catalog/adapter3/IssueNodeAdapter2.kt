/*
 * Reads and writes Content2 of LocalIssueDetailsConnectionFields, which has a single Post branch.
 * fromJson finds __typename, rewinds and lets CatalogPostAdapter read the same object. toJson
 * writes __typename followed by the post fields.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * A type adapter for [LocalIssueDetailsConnectionFields.Content2]
 */
object IssueNodeAdapter2 : Adapter<LocalIssueDetailsConnectionFields.Content2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Content2 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The post branch is read every time, whatever __typename holds, and the reader has to be
        // back at the object start for CatalogPostAdapter to see every field.
        reader.rewind()
        val onPost = CatalogPostAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws a NullPointerException when no __typename was found, and by then the
        // post fields have already been parsed.
        return LocalIssueDetailsConnectionFields.Content2(
            __typename = typename!!,
            onPost = onPost
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.Content2) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        CatalogPostAdapter.toJson(writer, customScalarAdapters, value.onPost)
    }

    private val TYPENAME_KEYS = listOf("__typename")
}
