package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BundleTypenameAdapter : Adapter<BundleMetadataFields.ContentItem> {
    private val RESPONSE_NAMES: List<String> =
        listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleMetadataFields.ContentItem {
        var typename: String? = null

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
        reader.rewind()
        val contentMetadataFields = ContentAdapter6.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val contentPurchaseDataFields = PurchaseDataAdapter.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val postMetadataFields = PostAdapter.fromJson(reader, customScalarAdapters)

        return BundleMetadataFields.ContentItem(
            typename = typename!!,
            contentMetadataFields = contentMetadataFields,
            contentPurchaseDataFields = contentPurchaseDataFields,
            postMetadataFields = postMetadataFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleMetadataFields.ContentItem) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ContentAdapter6.toJson(writer, customScalarAdapters, value.contentMetadataFields)
        PurchaseDataAdapter.toJson(writer, customScalarAdapters, value.contentPurchaseDataFields)
        PostAdapter.toJson(writer, customScalarAdapters, value.postMetadataFields)
    }
}
