/*
 * Converts a PublicationsConnection Edge, whose only key is a required publication object,
 * delegating that object to ContentsConnectionAdapter2.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.catalog.adapter3.PublicationsConnection.Edge
import app.catalog.adapter3.PublicationsConnection.Publication

object PublicationAdapter : Adapter<Edge> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "publication"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge {
    var publication: Publication? = null
    // The loop stops at the first key other than publication.
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      // obj(true) buffers the whole nested object before parsing, so adapters that rewind can read
      // it more than once.
      publication = ContentsConnectionAdapter2.obj(true).fromJson(reader,
          customScalarAdapters)
    }

    // publication!! throws if the edge had no publication key.
    return Edge(
    	publication = publication!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Edge
  ) {
    writer.name("publication")
    ContentsConnectionAdapter2.obj(true).toJson(writer, customScalarAdapters,
        value.publication)
  }
}
