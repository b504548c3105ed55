package app.catalog.model2

import e3.c_2

data class CurrentReceiptInfo(
  @c_2("isTrialPeriod") val isTrialPeriod: Boolean,
  @c_2("isIntroOfferPeriod") val isIntroOfferPeriod: Boolean,
  @c_2("expirationDate") val expirationDate: Long,
  @c_2("autoResumeDate") val autoResumeDate: Long?,
  @c_2("autoRenewing") val autoRenewing: Boolean
)
