/*
 * Maps SubscriptionDuration, imported as Duration, to and from a JSON string through its rawValue
 * rather than its constant name.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.SubscriptionDuration as Duration

import com.apollographql.apollo3.api.json.JsonWriter

object DurationAdapter: Adapter<Duration> {
  /**
   * Reading goes through safeValueOf, and writing uses rawValue, so both sides rely on the raw
   * string. The !! throws if the reader yields null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Duration =
      Duration.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Duration,
  ) {
    writer.value(value.rawValue)
  }
}
