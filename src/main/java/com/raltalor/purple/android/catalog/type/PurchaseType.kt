/*
 * Maps the purchase type names SINGLE and SUBSCRIPTION onto constants, with UNKNOWN__ for any name
 * not listed here.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class PurchaseType(
  val rawValue: String,
) {
  SINGLE("SINGLE"),

  SUBSCRIPTION("SUBSCRIPTION"),

  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType =
        EnumType(
            name = "PurchaseType",
            values = listOf("SINGLE", "SUBSCRIPTION"),
        )

    /**
     * Matching is exact, so "Single" gives UNKNOWN__ rather than SINGLE.
     */
    fun fromRawValue(rawValue: String): PurchaseType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
