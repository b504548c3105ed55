/*
 * Reads a publication property by taking its __typename, then rewinding so KeyValueAdapter can
 * parse the same object into PropertyFields. toJson writes __typename and lets KeyValueAdapter add
 * its fields alongside it.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PropertyAdapter : Adapter<PublicationMetadataFields.Property> {
    private val RESPONSE_NAMES: List<String> =
        listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublicationMetadataFields.Property {
        var typename: String? = null

        // Keeps reading while the next name is __typename. Anything else ends the empty-bodied
        // loop.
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
        // Without this rewind, KeyValueAdapter would start after the fields already consumed. The
        // reader must be buffered to support it.
        reader.rewind()
        val propertyFields = KeyValueAdapter.fromJson(reader, customScalarAdapters)

        // typename!! throws a NullPointerException if __typename was absent.
        return PublicationMetadataFields.Property(
            typename = typename!!,
            propertyFields = propertyFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublicationMetadataFields.Property) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        KeyValueAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
    }
}
