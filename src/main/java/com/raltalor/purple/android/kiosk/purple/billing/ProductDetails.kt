package com.raltalor.purple.android.kiosk.purple.billing

/** The price of a product offered by a billing service. */
interface ProductDetails {
    val productId: String
    val price: Double
    val currencyCode: String
    val formattedPrice: String
    val introductoryPrice: IntroductoryPriceInfo?
    val trialPeriod: String?
}
