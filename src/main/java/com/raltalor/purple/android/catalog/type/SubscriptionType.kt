package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class SubscriptionType(
  val rawValue: String,
) {
  /**
   * An auto-renewable subscription. Allows access to the publication if it belongs to the periodical.
   */
  AUTORENEWABLE("AUTORENEWABLE"),

  /**
   * A free subscription. Allows access to the publication if it belongs to the periodical.
   */
  FREE("FREE"),

  /**
   * A non-auto-renewable subscription. Allows access to the publication if it belongs to the
   * periodical.
   */
  NONAUTORENEWABLE("NONAUTORENEWABLE"),

  /**
   * This is not a subscription kind. It marks a raw value fromRawValue could not match, and it is
   * omitted from the EnumType list.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    val type: EnumType =
        EnumType(
            name = "SubscriptionType",
            values = listOf("AUTORENEWABLE", "FREE", "NONAUTORENEWABLE"),
        )

    /**
     * The comparison is exact, so "free" maps to UNKNOWN__.
     */
    fun fromRawValue(rawValue: String): SubscriptionType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
