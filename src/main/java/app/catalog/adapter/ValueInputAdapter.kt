/*
 * Writes a BooleanFilter input object as its single required field, value, and refuses to read
 * one.
 */
package app.catalog.adapter

import app.catalog.graphql.BooleanFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ValueInputAdapter : Adapter<BooleanFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BooleanFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: BooleanFilter) {
    writer.name("value")
    // BooleanAdapter is not nullable and there is no Optional check, so value is always written as
    // true or false.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
