package com.raltalor.purple.android.kiosk.purple.billing

/** The introductory price of a subscription. */
interface IntroductoryPriceInfo {
    val formattedPrice: String
    val price: Double
    val pricePeriod: String
    val priceCycles: Int
}
