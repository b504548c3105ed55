/*
 * Converts a Publication, an id plus a nested unlockableContentsConnection object, between JSON
 * and Kotlin. The nested object goes to PublicationConnectionAdapter inside obj(), so that adapter
 * only sees the object's own fields. Both fields are required.
 */
package app.catalog.adapter3

import app.catalog.adapter3.PublicationProductsPublication.Publication
import app.catalog.adapter3.PublicationProductsPublication.UnlockableContentsConnection
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

object UnlockableContentsAdapter : Adapter<Publication> {
  private val RESPONSE_NAMES: List<String> = listOf("id", "unlockableContentsConnection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Publication {
    var id: String? = null
    var unlockableContentsConnection: UnlockableContentsConnection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // Plain obj() streams the connection without first buffering it, unlike the obj(true)
        // calls in other adapters here.
        1 -> unlockableContentsConnection =
            PublicationConnectionAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Either key missing from the response makes !! throw a NullPointerException.
    return Publication(
      id = id!!,
      unlockableContentsConnection = unlockableContentsConnection!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Publication,
  ) {
    // Fields are written in the same order as RESPONSE_NAMES, while decoding accepts them in any
    // order.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("unlockableContentsConnection")
    PublicationConnectionAdapter.obj().toJson(writer, customScalarAdapters,
        value.unlockableContentsConnection)
  }
}
