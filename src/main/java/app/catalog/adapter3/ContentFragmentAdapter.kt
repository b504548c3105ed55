package app.catalog.adapter3

import com.apollographql.apollo3.api.b_2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.y_2

object ContentFragmentAdapter : b_2<PostSearchResultFields.Post> {
    private val FIELD_NAMES = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: y_2): PostSearchResultFields.Post {
        var typename: kotlin.String? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> typename = com.apollographql.apollo3.api.d_2.a.a(reader, customScalarAdapters)
                else -> break
            }
        }

        // each fragment is read from the start of the same object
        reader.rewind()
        val contentMetadataFields = ContentAdapter6.a(reader, customScalarAdapters)

        reader.rewind()
        val contentPurchaseDataFields = PurchaseDataAdapter.a(reader, customScalarAdapters)

        reader.rewind()
        val postMetadataFields = PostAdapter.a(reader, customScalarAdapters)

        return PostSearchResultFields.Post(
            typename = typename!!,
            contentMetadataFields = contentMetadataFields,
            contentPurchaseDataFields = contentPurchaseDataFields,
            postMetadataFields = postMetadataFields
        )
    }

    override fun b(writer: e1.JsonWriter2, customScalarAdapters: y_2, value: PostSearchResultFields.Post) {
        writer.name("__typename")
        com.apollographql.apollo3.api.d_2.a.b(writer, customScalarAdapters, value.typename)
        ContentAdapter6.b(writer, customScalarAdapters, value.contentMetadataFields)
        PurchaseDataAdapter.b(writer, customScalarAdapters, value.contentPurchaseDataFields)
        PostAdapter.b(writer, customScalarAdapters, value.postMetadataFields)
    }
}
