/*
 * Converts TaxonomyFields.ContentsConnection between JSON and objects. fromJson first extracts
 * __typename, then rewinds and lets PostConnectionAdapter parse the same object into
 * contentsConnectionFields. toJson writes __typename and then has PostConnectionAdapter append its
 * fields to the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.TaxonomyFields.ContentsConnection

object ContentsConnectionAdapter : Adapter<ContentsConnection> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ContentsConnection {
    var __typename: String? = null
    // The loop runs while the next matched key is __typename, index 0; anything else ends it.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      __typename = StringAdapter.fromJson(reader, customScalarAdapters)
    }
    // Rewinding lets the fragment adapter read the object from its first key.
    reader.rewind()
    val contentsConnectionFields = PostConnectionAdapter.fromJson(reader, customScalarAdapters)

    // A missing __typename makes the !! throw.
    return ContentsConnection(
    	__typename = __typename!!,
    	contentsConnectionFields = contentsConnectionFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentsConnection
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PostConnectionAdapter.toJson(writer, customScalarAdapters, value.contentsConnectionFields)
  }
}
