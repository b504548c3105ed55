/*
 * Reads and writes the Bundle2 entry of PostMetadataFields. It pairs the object's __typename with
 * bundle summary fragment data that BundleAdapter3 parses from the same JSON object after a
 * rewind.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SeoMetadatumAdapter : Adapter<PostMetadataFields.Bundle2> {
    private val ROOT_NAMES: List<String> = listOf<String>("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PostMetadataFields.Bundle2 {
        var __typename: String? = null

        // Reads __typename for as long as it is the matched name, so a second occurrence replaces
        // the first.
        while (reader.selectName(ROOT_NAMES) == 0) {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val bundleSummaryFields: BundleSummaryFields =
            BundleAdapter3.fromJson(reader, customScalarAdapters)

        // The !! throws NullPointerException when no __typename was read.
        return PostMetadataFields.Bundle2(__typename!!, bundleSummaryFields)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PostMetadataFields.Bundle2
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Writes the fragment's fields into the same object, right after __typename.
        BundleAdapter3.toJson(writer, customScalarAdapters, value.bundleSummaryFields)
    }
}
