package com.raltalor.purple.android.catalog.graphql

enum class AppSubscriptionAdditionalBackIssueUnlocksUnit {
    DAY, MONTH, WEEK, YEAR
}
