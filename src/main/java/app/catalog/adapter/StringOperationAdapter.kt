/*
 * Converts the StringOperation enum to and from the raw string carried in JSON.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.StringOperation
import com.apollographql.apollo3.api.json.JsonWriter

object StringOperationAdapter : Adapter<StringOperation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringOperation {
    // fromRawValue maps the wire string back to a constant, and !! throws on a JSON null.
    return StringOperation.fromRawValue(reader.nextString()!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: StringOperation) {
    // Writes rawValue, the same form fromRawValue reads.
    writer.value(value.rawValue)
  }
}
