/*
 * Reads and writes one edge object whose only field, redirect, is a nested object that
 * EdgeAdapter2 handles in buffered mode.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object RedirectEdgeAdapter: Adapter<RedirectConnectionFields.Edge> {

  private val RESPONSE_NAMES = listOf(
      "redirect"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectConnectionFields.Edge {
    var redirect: RedirectConnectionFields.Redirect? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the nested redirect object before EdgeAdapter2 reads it. A missing
        // redirect field stays null and fails at !! with a NullPointerException.
        0 -> redirect = EdgeAdapter2.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return RedirectConnectionFields.Edge(
        redirect = redirect!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectConnectionFields.Edge) {
    writer.name("redirect")
    // The same wrapper is used on output, where obj opens and closes the nested object around the
    // fields EdgeAdapter2 writes.
    EdgeAdapter2.obj(true).toJson(writer, customScalarAdapters, value.redirect)
  }
}
