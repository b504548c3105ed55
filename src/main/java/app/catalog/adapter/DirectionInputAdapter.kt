package app.catalog.adapter

import app.catalog.graphql.DirectionComparator

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

import com.apollographql.apollo3.api.json.JsonWriter

object DirectionInputAdapter: Adapter<DirectionComparator> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DirectionComparator {
    error("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DirectionComparator,
  ) {
    writer.name("direction")
    DirectionAdapter.toJson(writer, customScalarAdapters, value.direction)
  }
}
