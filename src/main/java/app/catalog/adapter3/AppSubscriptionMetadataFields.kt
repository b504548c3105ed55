/*
 * Immutable fragment data for a subscription: identifying and display fields, purchase state, and
 * nested types for unlocks, eligibility, receipts, thumbnails and properties.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.graphql.AppSubscriptionAdditionalBackIssueUnlocksUnit
import com.raltalor.purple.android.catalog.graphql.SubscriptionDuration
import com.raltalor.purple.android.catalog.type.SubscriptionType

/**
 * currentReceiptInfo is the only nullable nested object. The other nested objects and both lists
 * are non-null, though the lists may be empty.
 */
data class AppSubscriptionMetadataFields(
  val id: String,
  val name: String,
  val description: String,
  val type: SubscriptionType,
  val duration: SubscriptionDuration,
  val hidden: Boolean,
  val productId: String,
  val purchased: Boolean,
  val additionalUnlocks: Unlocks,
  val eligibilityInfo: EligibilityInfo,
  val currentReceiptInfo: CurrentReceiptInfo?,
  val historicReceiptInfo: HistoricReceiptInfo,
  val thumbnails: List<Thumbnail>,
  val properties: List<Property2>,
  val unlocksAllContentDuringPeriod: Boolean,
) : Fragment.Data {
  data class Unlocks(
    val count: Int,
    val unit: AppSubscriptionAdditionalBackIssueUnlocksUnit,
  )

  /**
   * trial is nullable, unlike the other two flags, so it has three states: true, false or null.
   */
  data class EligibilityInfo(
    val trial: Boolean?,
    val isIntroductoryPricing: Boolean,
    val isDiscountOffers: Boolean,
  )

  data class CurrentReceiptInfo(
    val isTrialPeriod: Boolean,
    val isIntroOfferPeriod: Boolean,
    val expirationDate: String,
    val autoResumeDate: String?,
    val isAutoRenewing: Boolean,
  )

  data class HistoricReceiptInfo(
    val isHadPurchased: Boolean,
    val isHadTrial: Boolean,
    val isHadIntroductoryPricing: Boolean,
  )

  /**
   * Each element pairs the object's __typename with the fields read through the ThumbnailFields
   * fragment; Property2 follows the same pattern with PropertyFields.
   */
  data class Thumbnail(
    val __typename: String,
    val thumbnailFields: ThumbnailFields,
  )

  data class Property2(
    val __typename: String,
    val propertyFields: PropertyFields,
  )
}
