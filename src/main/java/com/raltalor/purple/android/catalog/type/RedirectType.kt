/*
 * Turns redirect type names into constants, and an unrecognised name falls back to UNKNOWN__
 * instead of throwing.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class RedirectType(
  val rawValue: String,
) {
  COLLECTION("COLLECTION"),

  CONTENT("CONTENT"),

  GENERIC("GENERIC"),

  TAXONOMY("TAXONOMY"),

  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType =
        EnumType(
            name = "RedirectType",
            values = listOf("COLLECTION", "CONTENT", "GENERIC", "TAXONOMY"),
        )

    /**
     * Does a linear search over the five constants: "TAXONOMY" returns TAXONOMY, and "LINK"
     * returns UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): RedirectType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
