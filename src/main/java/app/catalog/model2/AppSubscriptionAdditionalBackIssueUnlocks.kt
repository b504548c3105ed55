package app.catalog.model2

import com.raltalor.purple.android.catalog.graphql.AppSubscriptionAdditionalBackIssueUnlocksUnit
import e3.c_2

data class AppSubscriptionAdditionalBackIssueUnlocks(
    @c_2("count")
    val count: Int,
    @c_2("unit")
    val unit: AppSubscriptionAdditionalBackIssueUnlocksUnit
)
