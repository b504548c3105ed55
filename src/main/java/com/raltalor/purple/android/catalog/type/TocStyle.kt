/*
 * Maps the TocStyle names LARGE and SMALL onto constants, with UNKNOWN__ for any other string.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class TocStyle(
  val rawValue: String,
) {
  LARGE("LARGE"),

  SMALL("SMALL"),

  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType =
        EnumType(
            name = "TocStyle",
            values = listOf("LARGE", "SMALL"),
        )

    /**
     * Matching is exact, so "large" returns UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): TocStyle = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
