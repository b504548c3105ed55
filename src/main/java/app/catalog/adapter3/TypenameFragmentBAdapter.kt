/*
 * Builds an IssueResources.Resource with the same two-pass approach as TypenameFragmentAdapter3:
 * read __typename, rewind, then let IssueResourceFieldsAdapter parse the fragment from the start
 * of the object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter

object TypenameFragmentBAdapter: Adapter<IssueResources.Resource> {

  private val RESPONSE_NAMES = listOf(
      "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueResources.Resource {
    var __typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without this rewind, IssueResourceFieldsAdapter would begin after the fields the typename
    // loop has already passed and could miss them.
    reader.rewind()
    val _issueResourceFields = IssueResourceFieldsAdapter.fromJson(reader, customScalarAdapters)
    // A missing __typename is not caught earlier; !! throws NullPointerException here, after the
    // fragment has already been parsed.
    return IssueResources.Resource(
        __typename = __typename!!,
        issueResourceFields = _issueResourceFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueResources.Resource) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    IssueResourceFieldsAdapter.toJson(writer, customScalarAdapters, value.issueResourceFields)
  }
}
