/*
 * Converts EntitlementError.Code, imported as EntitlementErrorCode, to and from a JSON string,
 * using rawValue for writing and safeValueOf for reading.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.EntitlementError.Code as EntitlementErrorCode

import com.apollographql.apollo3.api.json.JsonWriter

object EntitlementErrorCodeAdapter: Adapter<EntitlementErrorCode> {
  /**
   * The !! throws NullPointerException when the reader returns null, before safeValueOf is ever
   * called.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      EntitlementErrorCode = EntitlementErrorCode.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EntitlementErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
