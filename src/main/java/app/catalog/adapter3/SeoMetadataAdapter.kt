/*
 * Reads and writes one SEO metadata entry as its __typename together with fields that
 * KeyValueAdapter2 reads from the same JSON object. PageAdapter reaches it through a nullable list
 * wrapped with obj(true), whose buffering of each element lets fromJson rewind after reading
 * __typename.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SeoMetadataAdapter : Adapter<TaxonomyMetadataFields.SeoMetadatum> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyMetadataFields.SeoMetadatum {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment fields live in the same object, so read it again from the start
        reader.rewind()
        // Runs only after rewind, because the loop above has already moved the reader through the
        // object's names.
        val seoFields  = KeyValueAdapter2.fromJson(reader, customScalarAdapters)
        return TaxonomyMetadataFields.SeoMetadatum(
                __typename = typename!!,
                seoFields = seoFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TaxonomyMetadataFields.SeoMetadatum) {
        // __typename is written before the KeyValueAdapter2 fields, and both go into the object
        // that the obj(true) wrapper in PageAdapter has opened.
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        KeyValueAdapter2.toJson(writer, customScalarAdapters, value.seoFields)
    }

    private val RESPONSE_NAMES = listOf("__typename")
}
