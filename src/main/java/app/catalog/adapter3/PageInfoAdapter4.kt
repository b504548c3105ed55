/*
 * Maps IssueMetadataFields to and from a flat JSON object holding two lengths and a page count,
 * with both lengths passed through the adapter registered for the LongType custom scalar. Only
 * previewContentLength may be null; the other two must be present.
 */
package app.catalog.adapter3

import app.catalog.graphql.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter4 : Adapter<IssueMetadataFields> {
  private val RESPONSE_NAMES: List<String> = listOf("contentLength", "previewContentLength",
      "numberOfPages")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueMetadataFields {
    var contentLength: Long? = null
    var previewContentLength: Long? = null
    var numberOfPages: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
        // nullable() turns a JSON null into a Kotlin null; an absent key also leaves the variable
        // null, so the two cases cannot be told apart afterwards.
        1 -> previewContentLength =
            customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().fromJson(reader, customScalarAdapters)
        2 -> numberOfPages = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response missing contentLength or numberOfPages throws a NullPointerException here.
    return IssueMetadataFields(
      contentLength = contentLength!!,
      previewContentLength = previewContentLength,
      numberOfPages = numberOfPages!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IssueMetadataFields,
  ) {
    writer.name("contentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)

    // The key is always written, so a null preview length appears as an explicit JSON null instead
    // of being omitted.
    writer.name("previewContentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().toJson(writer, customScalarAdapters,
        value.previewContentLength)

    writer.name("numberOfPages")
    IntAdapter.toJson(writer, customScalarAdapters, value.numberOfPages)
  }
}
