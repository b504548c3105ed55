/*
 * Maps publication product type names from the Apollo schema onto constants, and any string
 * outside the known set becomes UNKNOWN__.
 */
package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class PublicationProductType(
  val rawValue: String,
) {
  CONTENTS_COMPLETION("CONTENTS_COMPLETION"),

  REPEATABLE_CONTENT_PURCHASE("REPEATABLE_CONTENT_PURCHASE"),

  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Lists only the two schema names, so UNKNOWN__ stays out of the schema description.
     */
    val type: EnumType =
        EnumType(
            name = "PublicationProductType",
            values = listOf("CONTENTS_COMPLETION", "REPEATABLE_CONTENT_PURCHASE"),
        )

    fun fromRawValue(rawValue: String): PublicationProductType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
