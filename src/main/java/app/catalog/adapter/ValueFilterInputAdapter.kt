/*
 * Writes a BundleTypeFilter input object with two optional fields, negated and value, each emitted
 * only when Present. value is encoded by BundleTypeAdapter. Reading is refused.
 */
package app.catalog.adapter

import app.catalog.graphql.BundleTypeFilter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object ValueFilterInputAdapter : Adapter<BundleTypeFilter> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BundleTypeFilter {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: BundleTypeFilter) {
    if (value.negated is Optional.Present) {
      writer.name("negated")
      // Absent omits the key, and Present(null) writes an explicit null.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.negated)
    }
    if (value.value is Optional.Present) {
      writer.name("value")
      // BundleTypeAdapter writes the value directly with no obj() wrapper, so it is a scalar
      // rather than a nested object.
      BundleTypeAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.value)
    }
  }
}
