/*
 * Writes a StringComparator input object as a single required field, direction, and refuses to
 * read one.
 */
package app.catalog.adapter

import app.catalog.graphql.StringComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DirectionInputAdapter2 : Adapter<StringComparator> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringComparator {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: StringComparator) {
    // There is no Optional check here, so direction is always written; its value is encoded by
    // DirectionAdapter.
    writer.name("direction")
    DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)
  }
}
