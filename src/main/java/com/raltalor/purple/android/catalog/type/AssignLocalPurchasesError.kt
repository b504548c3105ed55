/*
 * Apollo enum of the errors returned when assigning local purchases; each constant keeps its
 * GraphQL raw value.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class AssignLocalPurchasesError(
  val rawValue: String,
) {
  INVALID_ACCOUNT_TOKEN("INVALID_ACCOUNT_TOKEN"),
  UNSUPPORTED_ACCOUNT_TOKEN("UNSUPPORTED_ACCOUNT_TOKEN"),
  UNKNOWN("UNKNOWN"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType =
        EnumType(
            name = "AssignLocalPurchasesError",
            values = listOf("INVALID_ACCOUNT_TOKEN", "UNSUPPORTED_ACCOUNT_TOKEN", "UNKNOWN"),
        )

    /**
     * Any raw value that is not listed, such as "EXPIRED", yields UNKNOWN__, which the EnumType
     * values leave out.
     */
    fun safeValueOf(rawValue: String): AssignLocalPurchasesError = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
