/*
 * Apollo enum of client platforms with ANDROID as the only schema value; fromRawValue maps any
 * unmatched string to UNKNOWN__ instead of throwing.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class Platform(
  val rawValue: String,
) {
  ANDROID("ANDROID"),
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType =
        EnumType(
            name = "Platform",
            values = listOf("ANDROID"),
        )

    fun fromRawValue(rawValue: String): Platform = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
