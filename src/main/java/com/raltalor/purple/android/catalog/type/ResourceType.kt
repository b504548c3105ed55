/*
 * Converts resource type names into ASSET or CONTENT_BUNDLE, and any other string falls back to
 * UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class ResourceType(
  val rawValue: String,
) {
  ASSET("ASSET"),

  CONTENT_BUNDLE("CONTENT_BUNDLE"),

  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Holds only the two schema names, so UNKNOWN__ is absent from this list.
     */
    val type: EnumType =
        EnumType(
            name = "ResourceType",
            values = listOf("ASSET", "CONTENT_BUNDLE"),
        )

    fun fromRawValue(rawValue: String): ResourceType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
