/*
 * Builds a PostSearchResultFields.Post from one JSON object. It reads __typename, then passes the
 * whole object three times, from its start each time, to ContentAdapter6, PurchaseDataAdapter and
 * PostAdapter. toJson writes __typename and lets the same three adapters add their keys to a
 * single object that the caller opens and closes.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object ContentFragmentAdapter : Adapter<PostSearchResultFields.Post> {
    private val FIELD_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostSearchResultFields.Post {
        var typename: kotlin.String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // each fragment is read from the start of the same object
        reader.rewind()
        val contentMetadataFields = ContentAdapter6.fromJson(reader, customScalarAdapters)

        // A rewind is needed before each adapter, because the previous adapter has already moved
        // past the object's keys.
        reader.rewind()
        val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)

        reader.rewind()
        val postMetadataFields = PostAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws if __typename was not read before the loop ended.
        return PostSearchResultFields.Post(
            __typename = typename!!,
            contentMetadataFields = contentMetadataFields,
            contentPurchaseDataFields = contentPurchaseDataFields,
            postMetadataFields = postMetadataFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostSearchResultFields.Post) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ContentAdapter6.toJson(writer, customScalarAdapters, value.contentMetadataFields)
        PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
        PostAdapter.toJson(writer, customScalarAdapters, value.postMetadataFields)
    }
}
