package app.catalog.graphql

import com.raltalor.purple.android.catalog.type.PurchaseType

/**
 * This input object describes a Google Play purchase receipt.
 */
data class GooglePlayReceipt(
  /**
   * The mobile app package name.
   */
  val packageName: String,
  /**
   * The Google product ID of the bought product.
   */
  val productId: String,
  /**
   * The purchase token of the bought product.
   */
  val purchaseToken: String,
  /**
   * The type of the purchase.
   */
  val purchaseType: PurchaseType,
)
