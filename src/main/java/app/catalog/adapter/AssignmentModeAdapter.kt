/*
 * Converts AssignmentMode to and from a JSON string using the Kotlin constant name.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.account.AssignmentMode
import com.apollographql.apollo3.api.json.JsonWriter

object AssignmentModeAdapter : Adapter<AssignmentMode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AssignmentMode {
    // Throws on a null value or on any string that is not exactly a constant name.
    return AssignmentMode.valueOf(reader.nextString()!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AssignmentMode) {
    // Writes name, the form that fromJson accepts.
    writer.value(value.name)
  }
}
