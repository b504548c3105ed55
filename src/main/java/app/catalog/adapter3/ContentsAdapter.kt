/*
 * Maps a bundle object's contents array to ContentSyncConnectionFields.OnBundle, using
 * PublicationIdAdapter for every element both when reading and when writing.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object ContentsAdapter : Adapter<ContentSyncConnectionFields.OnBundle> {
  private val keys = listOf("contents")

  override fun fromJson(world_: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSyncConnectionFields.OnBundle {
    var contents: List<ContentSyncConnectionFields.Content1>? = null

    while(true) {
      val i = world_.selectName(keys)

      if (i == 0) {
        // obj() handles each element's braces and list() handles the array brackets. An empty
        // array gives an empty list, not null.
        contents = PublicationIdAdapter.obj().list().fromJson(world_, customScalarAdapters)
      } else break
    }

    // If contents never appeared, the !! throws. If the contents key is repeated, only the last
    // list read is kept.
    return ContentSyncConnectionFields.OnBundle(
      contents = contents!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentSyncConnectionFields.OnBundle,
  ) {
    writer.name("contents")
    PublicationIdAdapter.obj().list().toJson(writer, customScalarAdapters, value.contents)
  }
}
