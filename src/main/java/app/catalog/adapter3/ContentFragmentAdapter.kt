package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

object ContentFragmentAdapter : Adapter<PostSearchResultFields.Post> {
    private val FIELD_NAMES = listOf("__typename")

    override fun a(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostSearchResultFields.Post {
        var typename: kotlin.String? = null

        while (true) {
            when (reader.H0(FIELD_NAMES)) {
                0 -> typename = Adapters.a.a(reader, customScalarAdapters)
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

    override fun b(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostSearchResultFields.Post) {
        writer.name("__typename")
        Adapters.a.b(writer, customScalarAdapters, value.typename)
        ContentAdapter6.b(writer, customScalarAdapters, value.contentMetadataFields)
        PurchaseDataAdapter.b(writer, customScalarAdapters, value.contentPurchaseDataFields)
        PostAdapter.b(writer, customScalarAdapters, value.postMetadataFields)
    }
}
