/*
 * Serializes an IntFilter input's negated, operation and value fields to JSON, and reading always
 * throws. negated and operation are written only when their Optional is Present, while value is
 * written on every call.
 */
package app.catalog.adapter

import app.catalog.graphql.IntFilter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

import com.apollographql.apollo3.api.json.JsonWriter

object StringListFilterInputAdapter: Adapter<IntFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IntFilter {
    error("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IntFilter,
  ) {
    if(value.negated is Optional.Present) {
      writer.name("negated")
      // present() unwraps the Optional, so Present(null) writes "negated": null.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
    }
    if(value.operation is Optional.Present) {
      writer.name("operation")
      // nullable() lets a Present(null) operation serialize as JSON null instead of reaching
      // IntOperationAdapter.
      IntOperationAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
    }
    // value is a non-null Int written last every time. An IntFilter with only value = 3 set yields
    // just "value": 3 inside the caller's braces.
    writer.name("value")
    IntAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
