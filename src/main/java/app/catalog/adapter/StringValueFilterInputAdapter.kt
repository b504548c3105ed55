/*
 * Writes a StringFilter input object whose four fields (negated, operation, value and values) are
 * all optional and each emitted only when Present. OperationValueInputAdapter and
 * UserFilterInputAdapter reuse it for their nested string filters. For example, negated
 * Present(true), value Present("x") and the rest Absent produce "negated":true,"value":"x".
 * Reading is refused.
 */
package app.catalog.adapter

import app.catalog.graphql.StringFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object StringValueFilterInputAdapter : Adapter<StringFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: StringFilter) {
    if (value.negated is Optional.Present) {
      writer.name("negated")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
    }
    if (value.operation is Optional.Present) {
      writer.name("operation")
      // operation is encoded through StringOperationAdapter as its rawValue, or null for
      // Present(null).
      StringOperationAdapter.nullable().present().toJson(writer,
          customScalarAdapters, value.operation)
    }
    if (value.value is Optional.Present) {
      writer.name("value")
      // value holds a single string, while values below holds a list; either, both or neither may
      // be sent.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.value)
    }
    if (value.values is Optional.Present) {
      writer.name("values")
      // The list may be null but its elements may not: Present(listOf("a")) writes ["a"].
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.values)
    }
  }
}
