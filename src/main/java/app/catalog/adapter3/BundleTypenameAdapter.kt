/*
 * Reads an object that carries a __typename plus three fragments: it takes __typename first, then
 * lets each fragment adapter reread the same object from its start. toJson writes __typename and
 * then lets each fragment adapter add its own fields to the same open object, giving one flat JSON
 * object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BundleTypenameAdapter : Adapter<BundleMetadataFields.Content1> {
    private val RESPONSE_NAMES: List<String> =
        listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleMetadataFields.Content1 {
        var typename: String? = null

        // The loop body is empty. Each pass reads one __typename value, and any other selectName
        // result ends the loop.
        while (reader.selectName(RESPONSE_NAMES).let { index ->
                when (index) {
                    0 -> {
                        typename = StringAdapter.fromJson(reader, customScalarAdapters)
                        true
                    }
                    else -> false
                }
            }
        ) { }
        // rewind puts the reader back at the start of this object, which only a buffered reader
        // supports. Each fragment adapter consumes the object, so a rewind is needed before every
        // one of them, or the next adapter would start past the fields.
        reader.rewind()
        val contentMetadataFields = ContentAdapter6.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val postMetadataFields = PostAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws a NullPointerException if __typename never appeared.
        return BundleMetadataFields.Content1(
            __typename = typename!!,
            contentMetadataFields = contentMetadataFields,
            contentPurchaseDataFields = contentPurchaseDataFields,
            postMetadataFields = postMetadataFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleMetadataFields.Content1) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ContentAdapter6.toJson(writer, customScalarAdapters, value.contentMetadataFields)
        PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
        PostAdapter.toJson(writer, customScalarAdapters, value.postMetadataFields)
    }
}
