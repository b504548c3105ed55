package app.purchases.di

/**
 * The options of a purchase whose product is consumed once bought: the [contentIds] it unlocks and, when the caller
 * has one, the [transactionId] the catalog knows the purchase by (else the store's order id is used).
 */
data class ConsumeOptions(
    val contentIds: List<String>? = null,
    val transactionId: String? = null
)
