/*
 * Apollo adapter between an object of id, contentType and postType and ContentMatchFields.
 * contentType goes through ContentTypeAdapter, and the other two go through Apollo's string
 * adapters.
 */
package app.catalog.adapter3

import app.catalog.adapter.ContentTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.graphql.ContentType

object PostIdentityAdapter : Adapter<ContentMatchFields> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "contentType", "postType")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentMatchFields {
    var _id: String? = null
    var _contentType: ContentType? = null
    var _postType: String? = null

    // Reads the fields in any order by their RESPONSE_NAMES index. id and contentType are required
    // by the !! checks below, while postType may be absent or null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        // Not wrapped in obj(), so ContentTypeAdapter reads the value at the reader's current
        // position itself.
        1 -> _contentType = ContentTypeAdapter.fromJson(reader, customScalarAdapters)
        2 -> _postType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return ContentMatchFields(
      id = _id!!,
      contentType = _contentType!!,
      postType = _postType
    )
  }

  /**
   * postType is written even when null, as an explicit null value.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ContentMatchFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("contentType")
    ContentTypeAdapter.toJson(writer, customScalarAdapters, value.contentType)
    writer.name("postType")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.postType)
  }
}
