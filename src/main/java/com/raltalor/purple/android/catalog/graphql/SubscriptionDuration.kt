/*
 * Mirrors the GraphQL Duration enum in Kotlin, with UNKNOWN__ taking any raw value this client
 * does not recognise.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.EnumType

enum class SubscriptionDuration {
    SEVEN_DAYS,
    ONE_MONTH,
    TWO_MONTHS,
    THREE_MONTHS,
    SIX_MONTHS,
    ONE_YEAR,
    UNKNOWN__;

    val rawValue: String
        get() = name

    companion object {
        val type: EnumType = EnumType("Duration", listOf("SEVEN_DAYS", "ONE_MONTH", "TWO_MONTHS", "THREE_MONTHS", "SIX_MONTHS", "ONE_YEAR"))

        /**
         * Example: "TEN_DAYS" matches no name, so it yields UNKNOWN__.
         */
        fun safeValueOf(rawValue: String): SubscriptionDuration = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
