/*
 * Maps PublicationProductsPublication.Thumbnail to and from JSON. fromJson keeps __typename and
 * passes the rewound object to ThumbnailFieldsAdapter for thumbnailFields. toJson writes
 * __typename and then those fields into the same, already opened object.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PublicationProductsPublication.Thumbnail
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object PublicationAdapter3 : Adapter<Thumbnail> {

    private val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Thumbnail {
        var typename_: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }


        // rewind returns to the start of the object, which the typename loop has already read
        // into.
        reader.rewind()

        val thumbnailFields = ThumbnailFieldsAdapter.fromJson(reader, customScalarAdapters)


        // Throws NullPointerException when __typename was absent, after thumbnailFields has been
        // read.
        val typename = typename_!!

        return Thumbnail(typename, thumbnailFields)

    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Thumbnail,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ThumbnailFieldsAdapter.toJson(writer, customScalarAdapters, value.thumbnailFields)
    }
}
