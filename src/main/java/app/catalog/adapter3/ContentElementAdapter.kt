/*
 * Reads and writes a Post result as its __typename plus the fields of a fragment that
 * ExcerptAdapter handles, all stored in the same JSON object. fromJson reads __typename, rewinds,
 * and hands the reader to ExcerptAdapter. toJson writes __typename and then lets ExcerptAdapter
 * add its fields to the object already open.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentElementAdapter : Adapter<BundleSearchResultFields.Post> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleSearchResultFields.Post {
        var typename: String? = null
        // Index 0 is __typename; any other result from selectName ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields live in the same object, so read it again from the start
        reader.rewind()
        val postSearchResultFields = ExcerptAdapter.fromJson(reader, customScalarAdapters)

        // __typename is required: if the object had none, typename stays null and the !! throws.
        return BundleSearchResultFields.Post(
                __typename = typename!!,
                postSearchResultFields = postSearchResultFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BundleSearchResultFields.Post) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ExcerptAdapter.toJson(writer, customScalarAdapters, value.postSearchResultFields)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
