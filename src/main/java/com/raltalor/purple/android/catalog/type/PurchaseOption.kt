package com.raltalor.purple.android.catalog.type

import com.apollographql.apollo3.api.EnumType

enum class PurchaseOption(
  val rawValue: String,
) {
  /**
   * Indicates that this content can be purchased with the account-based shop.
   */
  ACCOUNT("ACCOUNT"),

  /**
   * Indicates that this content can be purchased with Appstore (one-time purchase).
   */
  APP_STORE_PURCHASE("APP_STORE_PURCHASE"),

  /**
   * Indicates that this content can be purchased with Appstore (subscription purchase).
   */
  APP_STORE_SUBSCRIPTION("APP_STORE_SUBSCRIPTION"),

  /**
   * Indicates that this content requires an entitlement.
   */
  ENTITLEMENT("ENTITLEMENT"),

  /**
   * Indicates that this content can be purchased with a network ID.
   */
  NETWORK("NETWORK"),

  /**
   * Indicates that this content can be purchased with a publication product.
   */
  PUBLICATION_PRODUCT("PUBLICATION_PRODUCT"),

  /**
   * Indicates that this content can be purchased with an account-based shop subscription code.
   */
  SUBSCRIPTION_CODE("SUBSCRIPTION_CODE"),

  /**
   * This is not one of the documented options. fromRawValue returns it for any raw string the
   * constants above don't match, and it is absent from the EnumType values list.
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * Holds the seven option names, every constant except UNKNOWN__, in declaration order.
     */
    val type: EnumType =
        EnumType(
            name = "PurchaseOption",
            values = listOf("ACCOUNT", "APP_STORE_PURCHASE", "APP_STORE_SUBSCRIPTION", "ENTITLEMENT", "NETWORK", "PUBLICATION_PRODUCT", "SUBSCRIPTION_CODE"),
        )

    /**
     * Linear scan over all eight constants, comparing rawValue exactly.
     */
    fun fromRawValue(rawValue: String): PurchaseOption = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
