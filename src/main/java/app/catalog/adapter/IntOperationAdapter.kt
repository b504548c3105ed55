/*
 * Converts the IntOperation enum to and from a JSON string, using the constant's declared name in
 * both directions.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.IntOperation

import com.apollographql.apollo3.api.json.JsonWriter

object IntOperationAdapter: Adapter<IntOperation> {
  /**
   * valueOf throws IllegalArgumentException for any unknown string, and the !! throws when the
   * reader yields null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IntOperation
      = IntOperation.valueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IntOperation,
  ) {
    writer.value(value.name)
  }
}
