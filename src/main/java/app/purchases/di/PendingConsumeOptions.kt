package app.purchases.di

import com.google.gson.annotations.Expose

/**
 * The consume options of a purchase whose receipt was not validated yet, kept so that a later
 * update can still consume the product with the id [productId].
 */
data class PendingConsumeOptions(
    @Expose val productId: String,
    @Expose val transactionId: String?
)
