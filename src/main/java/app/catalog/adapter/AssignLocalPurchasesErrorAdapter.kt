/*
 * Converts AssignLocalPurchasesError between its enum form and the raw string carried in JSON.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.AssignLocalPurchasesError
import com.apollographql.apollo3.api.json.JsonWriter

object AssignLocalPurchasesErrorAdapter : Adapter<AssignLocalPurchasesError> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignLocalPurchasesError {
    // Lookup goes through the enum's own safeValueOf instead of valueOf, but !! still throws on a
    // JSON null.
    return AssignLocalPurchasesError.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AssignLocalPurchasesError) {
    // Writes rawValue rather than name, so the output is the wire string.
    writer.value(value.rawValue)
  }
}
