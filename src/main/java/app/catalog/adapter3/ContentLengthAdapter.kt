/*
 * Reads and writes ContentSyncConnectionFields.OnIssue, whose JSON object holds __typename,
 * contentLength and previewContentLength next to the fields that ResourcesAdapter handles.
 * fromJson makes two passes over the same object: a first loop picks out its three own fields,
 * then rewind() goes back to the object's start so ResourcesAdapter can scan it for its fields.
 * toJson writes both sets of fields into one flat object without opening a nested one.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.graphql.LongType

object ContentLengthAdapter : Adapter<ContentSyncConnectionFields.OnIssue> {
  private val keys = listOf("__typename", "contentLength", "previewContentLength")

  override fun fromJson(world_: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncConnectionFields.OnIssue {
    var contentLength: Long? = null
    var __typename: String? = null
    var previewvContentLength: Long? = null
    while(true) {
      val i = world_.selectName(keys)

      when (i) {
        0 -> __typename = StringAdapter.fromJson(world_, customScalarAdapters)
        1 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(world_, customScalarAdapters)
        // previewContentLength may be JSON null, so its Long adapter is wrapped in nullable().
        // contentLength has no such wrapper and must hold a value.
        2 -> previewvContentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().fromJson(world_, customScalarAdapters)
        else -> break
      }
    }
    // The resource fields are read from the same object again
    world_.rewind()
    val issueResourceFields = ResourcesAdapter.fromJson(world_, customScalarAdapters)

    // __typename and contentLength are required, so if either was absent the !! throws. A missing
    // previewContentLength just stays null.
    return ContentSyncConnectionFields.OnIssue(
      __typename = __typename!!,
      contentLength = contentLength!!,
      previewContentLength = previewvContentLength,
      issueResources = issueResourceFields
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentSyncConnectionFields.OnIssue,
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    writer.name("contentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type)
      .toJson(writer, customScalarAdapters, value.contentLength)

    writer.name("previewContentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type)
      .nullable()
      .toJson(writer, customScalarAdapters, value.previewContentLength)

    ResourcesAdapter.toJson(writer, customScalarAdapters, value.issueResources)
  }
}
