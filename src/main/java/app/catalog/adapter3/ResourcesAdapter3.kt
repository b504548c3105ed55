/*
 * Reads and writes PostResources.Resource, whose only direct field is __typename; the rest comes
 * from the issue resource fragment handled by IssueResourceFieldsAdapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * @see PostResources.Resource
 */
object ResourcesAdapter3 : Adapter<PostResources.Resource> {
  private val RESPONSE_NAMES = listOf("__typename")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PostResources.Resource {
    var typename: String? = null

    loop@while (true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Rewinding returns the reader to the start of the object, so the fragment adapter sees every
    // field again, including those the loop passed over. The reader must support rewind.
    reader.rewind()
    val issueResourceFields = IssueResourceFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PostResources.Resource(
      typename = typename!!,
      issueResourceFields = issueResourceFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PostResources.Resource) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Fragment fields go into the same object right after __typename.
    IssueResourceFieldsAdapter.toJson(writer, customScalarAdapters, value.issueResourceFields)
  }
}
