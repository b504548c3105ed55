/*
 * Reads and writes the OnPost shape of ContentSyncConnectionFields. It takes __typename and a list
 * of bundle objects from the JSON object, then reads the same object a second time through
 * ResourcesAdapter2 to fill postResources. toJson mirrors this by writing the two keys and then
 * letting ResourcesAdapter2 write its fields into the same object.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.ContentSyncConnectionFields.OnPost

object BundlesAdapter : Adapter<OnPost> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
    "bundles"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnPost {
    var __typename: String? = null
    var bundles: List<ContentSyncConnectionFields.Bundle>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        // Each bundle is read as an object by BundleAdapter4 and collected into a list.
        1 ->
            bundles = BundleAdapter4.obj().list().fromJson(reader,
                customScalarAdapters)
        else -> break
      }
    }
    // Rewinding returns to the start of the current object so ResourcesAdapter2 sees every key,
    // including those already consumed above.
    reader.rewind()
    val postResources = ResourcesAdapter2.fromJson(reader, customScalarAdapters)

    // Both __typename and bundles must have been present, or the !! throws.
    return OnPost(
    	__typename = __typename!!,
    	bundles = bundles!!,
    	postResources = postResources
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OnPost
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    writer.name("bundles")
    BundleAdapter4.obj().list().toJson(writer, customScalarAdapters,
        value.bundles)
    // No name is written first, so the resource fields are merged into this object rather than
    // nested under a key.
    ResourcesAdapter2.toJson(writer, customScalarAdapters, value.postResources)
  }
}
