/*
 * Writes an IntComparator input object as JSON by passing its direction field to DirectionAdapter,
 * which writes the enum name. Reading is not supported.
 */
package app.catalog.adapter

import app.catalog.graphql.IntComparator

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

import com.apollographql.apollo3.api.json.JsonWriter

object DirectionInputAdapter: Adapter<IntComparator> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IntComparator {
    // Throws IllegalStateException on every read, so this adapter can only serialize values being
    // sent.
    error("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IntComparator,
  ) {
    // Only the key is written here, so the caller must already have opened the enclosing JSON
    // object, for example through obj().
    writer.name("direction")
    DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)
  }
}
