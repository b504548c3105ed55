/*
 * Converts LocalIssueDetailsConnectionFields.Publication1 to and from JSON. fromJson pulls out
 * __typename, rewinds, and lets PublicationAdapter2 read the same object into
 * publicationMetadataFields. toJson writes __typename and then has PublicationAdapter2 add the
 * metadata keys to the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.LocalIssueDetailsConnectionFields.Publication1

object ValueWrapperAdapter : Adapter<Publication1> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Publication1 {
    var __typename: String? = null
    // Only __typename, index 0, keeps the loop going.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      __typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Without rewinding, PublicationAdapter2 would miss keys that came before the current
    // position.
    reader.rewind()
    val publicationMetadataFields = PublicationAdapter2.fromJson(reader, customScalarAdapters)

    // __typename!! throws when the object lacked that key.
    return Publication1(
    	__typename = __typename!!,
    	publicationMetadataFields = publicationMetadataFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Publication1
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PublicationAdapter2.toJson(writer, customScalarAdapters, value.publicationMetadataFields)
  }
}
