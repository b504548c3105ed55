/*
 * Reads a PathSegmentFields.OnContentMatch from the current JSON object. It takes __typename
 * first, then rewinds and reads the same object through PostIdentityAdapter as contentMatchFields.
 * toJson writes __typename and PostIdentityAdapter's fields into one object that the caller has
 * opened.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PathSegmentFields.OnContentMatch
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object PreviewResourceAdapter : Adapter<OnContentMatch> {

    private val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnContentMatch {
        var typename_: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }


        // Without the rewind, PostIdentityAdapter would start after __typename instead of at the
        // object's first key.
        reader.rewind()

        val contentMatchFields = PostIdentityAdapter.fromJson(reader, customScalarAdapters)


        // A missing __typename is only detected here, after the fragment read, and throws
        // NullPointerException.
        val typename = typename_!!

        return OnContentMatch(typename, contentMatchFields)

    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OnContentMatch,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PostIdentityAdapter.toJson(writer, customScalarAdapters, value.contentMatchFields)
    }
}
