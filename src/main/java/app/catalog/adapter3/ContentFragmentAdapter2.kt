/*
 * Reads and writes SeoMetadatum, which pairs the object's "__typename" with fields that
 * KeyValueAdapter2 parses from the same JSON object. fromJson scans once for "__typename",
 * rewinds, and then hands the whole object to KeyValueAdapter2. toJson writes the type name and
 * lets KeyValueAdapter2 add its own fields to that object.
 */
package app.catalog.adapter3

import app.catalog.adapter3.ContentMetadataFields.SeoMetadatum
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentFragmentAdapter2 : Adapter<SeoMetadatum> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SeoMetadatum {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The scan above has already consumed the object's fields, so the reader must go back to
        // the start of the object. Without this, KeyValueAdapter2 would begin past those fields.
        reader.rewind()
        val seoFields = KeyValueAdapter2.fromJson(reader, customScalarAdapters)
        // "__typename" is required; if it is missing, !! throws.
        return SeoMetadatum(__typename = typename!!,
                seoFields = seoFields)
    }

    override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: SeoMetadatum
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter2.toJson(writer, customScalarAdapters, value.seoFields)
    }
}
