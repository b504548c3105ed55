/*
 * Maps the schema's property value type names onto Kotlin constants, with UNKNOWN__ catching any
 * name not listed here.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class PropertyValueType(val rawValue: String) {
  BOOLEAN("BOOLEAN"),
  FLOAT("FLOAT"),
  INT("INT"),
  JSON("JSON"),
  STRING("STRING"),
  TIMESTAMP("TIMESTAMP"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    private val type: EnumType = EnumType(
      name = "PropertyValueType",
      values = listOf(
      "BOOLEAN",
      "FLOAT",
      "INT",
      "JSON",
      "STRING",
      "TIMESTAMP"
      )
    )

    /**
     * Exact, case-sensitive match on rawValue: "FLOAT" gives FLOAT, while "float" gives UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): PropertyValueType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
