/*
 * Gson-mapped snapshot of a receipt's current state: trial and intro-offer flags, expiration time,
 * an optional auto-resume time and the auto-renewing flag.
 */
package app.catalog.model2

import com.google.gson.annotations.SerializedName

data class CurrentReceiptInfo(
  @SerializedName("isTrialPeriod") val isTrialPeriod: Boolean,
  @SerializedName("isIntroOfferPeriod") val isIntroOfferPeriod: Boolean,
  @SerializedName("expirationDate") val expirationDate: Long,
  @SerializedName("autoResumeDate") val autoResumeDate: Long?,
  @SerializedName("autoRenewing") val autoRenewing: Boolean
)
