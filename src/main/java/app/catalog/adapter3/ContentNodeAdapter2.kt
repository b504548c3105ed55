/*
 * Reads and writes the OnBundle variant of ContentFields. fromJson takes __typename from the
 * current object, rewinds, and hands the same object to BundleAdapter for the bundle fields.
 * toJson writes __typename and then BundleAdapter's fields into one object, which the caller opens
 * and closes.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object ContentNodeAdapter2 : Adapter<ContentFields.OnBundle> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentFields.OnBundle {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read again from the start of the same object
    reader.rewind()
    // BundleAdapter starts again from the first field, so the reader has to be able to go back, as
    // a buffered one from obj(true) can.
    val bundleMetadataFields = BundleAdapter.fromJson(reader, customScalarAdapters)
    // If __typename never came up, typename stays null and typename!! throws a
    // NullPointerException instead of building the value.
    return ContentFields.OnBundle(
      __typename = typename!!,
      bundleMetadataFields = bundleMetadataFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentFields.OnBundle) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    BundleAdapter.toJson(writer, customScalarAdapters, value.bundleMetadataFields)
  }
}
