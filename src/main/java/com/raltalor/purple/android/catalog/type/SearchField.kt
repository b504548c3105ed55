/*
 * Maps search field names onto constants, and fromRawValue returns UNKNOWN__ as the fallback for
 * any name not listed here.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class SearchField(
  val rawValue: String,
) {
  CONTENT("CONTENT"),
  CONTENT_DESCRIPTION("CONTENT_DESCRIPTION"),
  CONTENT_NAME("CONTENT_NAME"),
  CUSTOM_TERMS("CUSTOM_TERMS"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    private val type: EnumType = EnumType(
      name = "SearchField",
      values = listOf(
      "CONTENT",
      "CONTENT_DESCRIPTION",
      "CONTENT_NAME",
      "CUSTOM_TERMS"
      )
    )

    /**
     * Compares whole strings, so "CONTENT" matches CONTENT and never the longer CONTENT_NAME, and
     * "TITLE" gives UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): SearchField = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
