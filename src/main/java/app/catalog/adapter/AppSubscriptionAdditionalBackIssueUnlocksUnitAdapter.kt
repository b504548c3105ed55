package app.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.type.AppSubscriptionAdditionalBackIssueUnlocksUnit
import e1.d_2

object AppSubscriptionAdditionalBackIssueUnlocksUnitAdapter : Adapter<AppSubscriptionAdditionalBackIssueUnlocksUnit> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSubscriptionAdditionalBackIssueUnlocksUnit {
    return AppSubscriptionAdditionalBackIssueUnlocksUnit.safeValueOf(reader.nextString()!!)
  }

  override fun toJson(writer: d_2, customScalarAdapters: CustomScalarAdapters, `value`: AppSubscriptionAdditionalBackIssueUnlocksUnit) {
    writer.Q(value.rawValue)
  }
}
