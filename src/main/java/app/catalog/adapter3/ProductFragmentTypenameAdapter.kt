/*
 * Reads and writes a thumbnail object in two passes: a first pass picks out __typename, then the
 * reader is rewound so ThumbnailFieldsAdapter reads the fragment fields from the same object.
 * Writing mirrors this, emitting __typename and then the fragment fields into one object the
 * caller has opened.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductFragmentTypenameAdapter : Adapter<TaxonomyMetadataFields.Thumbnail> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TaxonomyMetadataFields.Thumbnail {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment fields
    reader.rewind()
    // rewind needs a buffered reader, such as one produced through obj(true); without the rewind,
    // ThumbnailFieldsAdapter would start after the fields already consumed.
    val thumbnailFields = ThumbnailFieldsAdapter.fromJson(reader, customScalarAdapters)
    return TaxonomyMetadataFields.Thumbnail(
      __typename = typename!!,
      thumbnailFields = thumbnailFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TaxonomyMetadataFields.Thumbnail,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ThumbnailFieldsAdapter.toJson(writer, customScalarAdapters, value.thumbnailFields)
  }
}
