/*
 * Converts the AppSubscriptionAdditionalBackIssueUnlocksUnit enum to and from a JSON string, using
 * the constant's Kotlin name in both directions.
 */
package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.AppSubscriptionAdditionalBackIssueUnlocksUnit
import com.apollographql.apollo3.api.json.JsonWriter

object AppSubscriptionAdditionalBackIssueUnlocksUnitAdapter : Adapter<AppSubscriptionAdditionalBackIssueUnlocksUnit> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionAdditionalBackIssueUnlocksUnit {
    // valueOf matches case-sensitively and throws IllegalArgumentException for an unknown string,
    // and !! throws if the JSON value is null.
    return AppSubscriptionAdditionalBackIssueUnlocksUnit.valueOf(reader.nextString()!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: AppSubscriptionAdditionalBackIssueUnlocksUnit) {
    // Writes name, the same form fromJson reads, so a value survives a round trip.
    writer.value(value.name)
  }
}
