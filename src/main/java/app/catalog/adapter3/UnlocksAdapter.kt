/*
 * Reads and writes the Unlocks part of AppSubscriptionMetadataFields: an Int count and a unit
 * value converted by AppSubscriptionAdditionalBackIssueUnlocksUnitAdapter. fromJson works inside
 * an already opened object and returns once selectName yields anything but 0 or 1. toJson writes
 * count first, then unit.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.raltalor.purple.android.catalog.graphql.AppSubscriptionAdditionalBackIssueUnlocksUnit
import app.catalog.adapter.AppSubscriptionAdditionalBackIssueUnlocksUnitAdapter
import com.apollographql.apollo3.api.json.JsonWriter

object UnlocksAdapter : Adapter<AppSubscriptionMetadataFields.Unlocks> {
    private val FIELD_NAMES: List<String> = listOf<String>("count", "unit")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): AppSubscriptionMetadataFields.Unlocks {
        var count: Int? = null
        var unit: AppSubscriptionAdditionalBackIssueUnlocksUnit? = null

        // No break is needed here. The else branch returns directly, so the loop ends only through
        // that return or an exception thrown by an adapter.
        while (true) {
            // Both fields are required: if count or unit never appeared, the !! in the else branch
            // throws NullPointerException. If a name repeats, the last value read wins.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> unit =
                    AppSubscriptionAdditionalBackIssueUnlocksUnitAdapter.fromJson(reader, customScalarAdapters)

                else -> return AppSubscriptionMetadataFields.Unlocks(count!!, unit!!)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AppSubscriptionMetadataFields.Unlocks
    ) {
        writer.name("count")
        IntAdapter.toJson(writer, customScalarAdapters, value.count)
        writer.name("unit")
        AppSubscriptionAdditionalBackIssueUnlocksUnitAdapter.toJson(writer, customScalarAdapters, value.unit)
    }
}
