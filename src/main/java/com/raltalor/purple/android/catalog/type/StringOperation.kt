package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class StringOperation(val rawValue: String) {
  CONTAINS("CONTAINS"),
  /**
   * [StringOperation.CONTAINS] matches the value given in the SearchNode only partially!
   * Consider using [EQUAL] for a complete match.
   */
  EQUAL("EQUAL"),
  GREATER_THAN("GREATER_THAN"),
  GREATER_THAN_OR_EQUAL("GREATER_THAN_OR_EQUAL"),
  LESS_THAN("LESS_THAN"),
  LESS_THAN_OR_EQUAL("LESS_THAN_OR_EQUAL"),
  /**
   * Regular expression comparison.
   */
  REGEX("REGEX"),
  STARTS_WITH("STARTS_WITH"),
  /**
   * Catches any raw value without a matching constant; it is not one of the eight operations in
   * the EnumType list.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    private val type: EnumType = EnumType(
      name = "StringOperation",
      values = listOf(
      "CONTAINS",
      "EQUAL",
      "GREATER_THAN",
      "GREATER_THAN_OR_EQUAL",
      "LESS_THAN",
      "LESS_THAN_OR_EQUAL",
      "REGEX",
      "STARTS_WITH"
      )
    )

    /**
     * A lowercase "regex" or "equal" does not match and becomes UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): StringOperation = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
