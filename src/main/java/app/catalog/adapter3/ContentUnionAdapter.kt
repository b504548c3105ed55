/*
 * Reads and writes the Content union of LocalIssueDetailsConnectionFields by finding __typename
 * first and then handing the whole object to a fragment adapter for each matching type. fromJson
 * scans for __typename, then rewinds once per branch so that ContentFieldsAdapter, ProductAdapter
 * and ContentAdapter8 each read the same object for Issue, Post and Bundle. Branches whose type
 * does not match stay null. toJson writes __typename and then appends the fields of every non-null
 * branch into the object the writer already has open.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/**
 * A type adapter for [LocalIssueDetailsConnectionFields.Content]
 */
object ContentUnionAdapter : Adapter<LocalIssueDetailsConnectionFields.Content> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Content {
        var typename: String? = null
        // Keeps calling selectName until it returns anything but 0, keeping the last __typename
        // value read.
        while (true) {
            when (reader.selectName(TYPENAME_KEYS)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        val __typename = typename
        // A response without __typename stops here with an IllegalStateException, before any
        // branch is read.
        checkNotNull(__typename) {
            "__typename was not found"
        }

        var onIssue: LocalIssueDetailsConnectionFields.OnIssue? = null
        // The three checks are independent, so a __typename that matches several listed types
        // fills several branches, and one that matches none leaves all three null.
        if (possibleTypes("Issue").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            // Rewinds to the start of the object because the scan above already consumed fields
            // that the branch adapter must read.
            reader.rewind()
            onIssue = ContentFieldsAdapter.fromJson(reader, customScalarAdapters)
        }
        var onPost: LocalIssueDetailsConnectionFields.OnPost? = null
        if (possibleTypes("Post").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onPost = ProductAdapter.fromJson(reader, customScalarAdapters)
        }
        var onBundle: LocalIssueDetailsConnectionFields.OnBundle? = null
        if (possibleTypes("Bundle").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            onBundle = ContentAdapter8.fromJson(reader, customScalarAdapters)
        }
        return LocalIssueDetailsConnectionFields.Content(
            __typename = __typename,
            onIssue = onIssue,
            onPost = onPost,
            onBundle = onBundle
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.Content) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No beginObject or endObject is called here, so each branch's fields land in the same
        // object as __typename.
        if (value.onIssue != null) {
            ContentFieldsAdapter.toJson(writer, customScalarAdapters, value.onIssue)
        }
        if (value.onPost != null) {
            ProductAdapter.toJson(writer, customScalarAdapters, value.onPost)
        }
        if (value.onBundle != null) {
            ContentAdapter8.toJson(writer, customScalarAdapters, value.onBundle)
        }
    }

    private val TYPENAME_KEYS = listOf("__typename")
}
