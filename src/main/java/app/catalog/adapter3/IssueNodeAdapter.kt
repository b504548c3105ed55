/*
 * Reads and writes the OnIssue variant of ContentFields. fromJson takes __typename, rewinds the
 * same object and lets PageInfoAdapter4 read the issueMetadataFields from it. toJson writes
 * __typename followed by PageInfoAdapter4's output inside an object the caller opens.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object IssueNodeAdapter : Adapter<ContentFields.OnIssue> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentFields.OnIssue {
    var typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment fields are read again from the start of the same object
    reader.rewind()
    // PageInfoAdapter4 reads from the first field again after the rewind, so the reader passed in
    // must support going back.
    val issueMetadataFields = PageInfoAdapter4.fromJson(reader, customScalarAdapters)
    // A response without __typename makes typename!! throw a NullPointerException.
    return ContentFields.OnIssue(
      __typename = typename!!,
      issueMetadataFields = issueMetadataFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentFields.OnIssue) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoAdapter4.toJson(writer, customScalarAdapters, value.issueMetadataFields)
  }
}
