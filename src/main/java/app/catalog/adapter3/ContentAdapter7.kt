/*
 * Reads and writes a connection edge that holds a single content union value, passing the union
 * itself to ContentUnionAdapter.
 */
package app.catalog.adapter3

import app.catalog.adapter3.LocalIssueDetailsConnectionFields.Content
import app.catalog.adapter3.LocalIssueDetailsConnectionFields.Edge
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

internal object ContentAdapter7 : Adapter<Edge> {
  private val FIELD_NAMES: List<kotlin.String> = listOf("content")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
    var content: Content? = null
    while(true) {
      // The loop ends on any selectName result other than 0, so the one-name list decides which
      // keys are read here.
      when (reader.selectName(FIELD_NAMES)) {
        // The true argument buffers the nested object before ContentUnionAdapter reads it, so that
        // adapter may read its keys in any order.
        0 -> content = ContentUnionAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException when the response had no content key, since an edge requires
    // one.
    return Edge(
        content = content!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: Edge) {
    writer.name("content")
    ContentUnionAdapter.obj(true).toJson(writer, customScalarAdapters, value.content)
  }
}
