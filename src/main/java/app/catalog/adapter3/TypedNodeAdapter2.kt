/*
 * Reads and writes the taxonomy-match branch of a path segment. fromJson takes __typename, rewinds
 * the reader to the start of the same object so TaxonomyFieldsAdapter can read its fields again,
 * then combines both results into PathSegmentFields.OnTaxonomyMatch.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TypedNodeAdapter2 : Adapter<PathSegmentFields.OnTaxonomyMatch> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PathSegmentFields.OnTaxonomyMatch {
    var __typename: String? = null

    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }

    // Without the rewind, the fragment adapter would start after the fields already consumed.
    // Rewinding needs a reader that can replay the current object.
    reader.rewind()
    val taxonomyMatchFields = TaxonomyFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PathSegmentFields.OnTaxonomyMatch(
      __typename = __typename!!,
      taxonomyMatchFields = taxonomyMatchFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PathSegmentFields.OnTaxonomyMatch) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields are written into the same object right after __typename, with no name
    // or braces of their own.
    TaxonomyFieldsAdapter.toJson(writer, customScalarAdapters, value.taxonomyMatchFields)
  }
}
