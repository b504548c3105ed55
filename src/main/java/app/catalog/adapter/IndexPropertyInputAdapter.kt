/*
 * Writes a SubscriptionComparator input object with two optional nested fields, index and
 * property. Each is emitted only when Present, and each is encoded as a braced sub-object by its
 * own adapter. Reading is refused.
 */
package app.catalog.adapter

import app.catalog.graphql.SubscriptionComparator
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.json.JsonWriter

object IndexPropertyInputAdapter : Adapter<SubscriptionComparator> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscriptionComparator {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SubscriptionComparator) {
    if (value.index is Optional.Present) {
      writer.name("index")
      // index is encoded by DirectionInputAdapter inside obj() braces, and nullable() lets
      // Present(null) write null.
      DirectionInputAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.index)
    }
    if (value.property is Optional.Present) {
      writer.name("property")
      // property goes through PropertySortAdapter, wrapped the same way as index.
      PropertySortAdapter.obj().nullable().present().toJson(writer,
          customScalarAdapters, value.property)
    }
  }
}
