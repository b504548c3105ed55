/*
 * Writes a StringListContentFilter input object as an optional operation and a required value. The
 * value is a nested string filter written by StringValueFilterInputAdapter. Reading is refused.
 */
package app.catalog.adapter

import app.catalog.graphql.StringListContentFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object OperationValueInputAdapter : Adapter<StringListContentFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringListContentFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: StringListContentFilter) {
    // operation is skipped when Absent; ListOperationAdapter writes the value when it is Present.
    if (value.operation is Optional.Present) {
      writer.name("operation")
      ListOperationAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.operation)
    }
    // value is written unconditionally, with obj() and no nullable(), so every call produces a
    // nested object under this key.
    writer.name("value")
    StringValueFilterInputAdapter.obj().toJson(writer, customScalarAdapters, value.value)
  }
}
