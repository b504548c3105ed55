/*
 * Converts the Direction enum to and from a JSON string for Apollo, using each constant's declared
 * name both ways so values round-trip unchanged.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.Direction

import com.apollographql.apollo3.api.json.JsonWriter

object DirectionAdapter: Adapter<Direction> {
  /**
   * valueOf throws IllegalArgumentException on a string matching no constant, and the !! throws
   * when the reader yields null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Direction =
      Direction.valueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Direction,
  ) {
    writer.value(value.name)
  }
}
