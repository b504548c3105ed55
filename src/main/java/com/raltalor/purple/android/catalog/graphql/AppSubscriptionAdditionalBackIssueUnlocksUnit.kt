/*
 * Declares the time units for additional back-issue unlocks, with an Apollo EnumType listing the
 * same names in order.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.EnumType

enum class AppSubscriptionAdditionalBackIssueUnlocksUnit {
    DAY, MONTH, WEEK, YEAR;

    companion object {
        val type: EnumType = EnumType("AppSubscriptionAdditionalBackIssueUnlocksUnit", listOf("DAY", "MONTH", "WEEK", "YEAR"))
    }
}
