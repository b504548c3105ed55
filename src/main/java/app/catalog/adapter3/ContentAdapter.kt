/*
 * Converts one edge object between JSON and ContentSyncConnectionFields.Edge by handing its single
 * content field to CatalogItemAdapter in both directions, with buffering turned on through
 * obj(true).
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ContentAdapter : Adapter<ContentSyncConnectionFields.Edge> {
  private val keys = listOf("content")

  override fun fromJson(world_: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncConnectionFields.Edge {
    var world: ContentSyncConnectionFields.Content? = null
    while(true) {
      // selectName returns the index of the next name listed in keys. Any other result, including
      // the -1 returned when no listed name remains, ends the loop.
      val i = world_.selectName(keys)

      if (i == 0) {
        world = CatalogItemAdapter.obj(true).fromJson(world_, customScalarAdapters)
      } else break
    }
    // If the object had no content field, world is still null here and the !! throws instead of
    // building an Edge.
    return ContentSyncConnectionFields.Edge(
      content = world!!
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ContentSyncConnectionFields.Edge,
  ) {
    writer.name("content")
    CatalogItemAdapter.obj(true).toJson(writer, customScalarAdapters, value.content)
  }
}
