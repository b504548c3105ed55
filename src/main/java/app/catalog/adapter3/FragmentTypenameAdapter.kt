/*
 * Builds a CollectionsMetadataFields.Property2 from the current JSON object. It reads __typename,
 * rewinds, and lets KeyValueAdapter read propertyFields from the same object. toJson writes
 * __typename and then KeyValueAdapter's output into one object that the caller has opened.
 */
package app.catalog.adapter3

import app.catalog.adapter3.CollectionsMetadataFields.Property2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object FragmentTypenameAdapter : Adapter<Property2> {

    private val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Property2 {
        var typename_: String? = null

        // Only __typename is selected here; the other keys are left for KeyValueAdapter after the
        // rewind.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }


        reader.rewind()

        val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)


        // Throws NullPointerException when the object has no __typename, after propertyFields has
        // already been read.
        val typename = typename_!!

        return Property2(typename, propertyFields)

    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Property2,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
