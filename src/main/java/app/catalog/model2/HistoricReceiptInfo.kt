package app.catalog.model2

import e3.c_2

data class HistoricReceiptInfo(
    @c_2("hadPurchased")
    val hadPurchased: Boolean,
    @c_2("hadTrial")
    val hadTrial: Boolean,
    @c_2("hadIntroductoryPricing")
    val hadIntroductoryPricing: Boolean
)
