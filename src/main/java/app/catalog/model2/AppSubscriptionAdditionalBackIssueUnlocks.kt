/*
 * Holds a required count paired with a unit, mapped to the JSON keys "count" and "unit" in both
 * directions.
 */
package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.AppSubscriptionAdditionalBackIssueUnlocksUnit
import com.google.gson.annotations.SerializedName

data class AppSubscriptionAdditionalBackIssueUnlocks(
    @SerializedName("count")
    val count: Int,
    @SerializedName("unit")
    val unit: AppSubscriptionAdditionalBackIssueUnlocksUnit
)
