/*
 * Converts an edge object between JSON and ElementsConnectionFields.Edge, whose only field,
 * element, is handed to ContentElementAdapter2 wrapped in a buffered object adapter.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ElementWrapperAdapter : Adapter<ElementsConnectionFields.Edge> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "element",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ElementsConnectionFields.Edge {
    var element: ElementsConnectionFields.Element? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the nested object, so the element adapter may rewind over it; a
        // repeated element key would overwrite the earlier value.
        0 -> element = ContentElementAdapter2.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws if no element key was read, since element!! rejects null.
    return ElementsConnectionFields.Edge(
      element = element!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ElementsConnectionFields.Edge,
  ) {
    writer.name("element")
    ContentElementAdapter2.obj(true).toJson(writer, customScalarAdapters, value.element)
  }
}
