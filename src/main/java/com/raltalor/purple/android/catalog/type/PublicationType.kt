/*
 * Converts publication type names to constants, and any unmatched string resolves to UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class PublicationType(
  val rawValue: String,
) {
  CHANNEL("CHANNEL"),

  KIOSK("KIOSK"),

  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType =
        EnumType(
            name = "PublicationType",
            values = listOf("CHANNEL", "KIOSK"),
        )

    /**
     * Scans values() in declaration order: "KIOSK" yields KIOSK, while "kiosk" yields UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): PublicationType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
