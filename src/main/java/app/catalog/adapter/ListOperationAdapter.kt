/*
 * Converts the ListOperation enum to and from a JSON string, using each constant's declared name
 * for reading and writing.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.ListOperation

import com.apollographql.apollo3.api.json.JsonWriter

object ListOperationAdapter: Adapter<ListOperation> {
  /**
   * An unknown string makes valueOf throw IllegalArgumentException, and a null from the reader
   * fails at the !!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ListOperation = ListOperation.valueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ListOperation,
  ) {
    writer.value(value.name)
  }
}
