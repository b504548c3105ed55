package purchasemodel

import app.catalog.graphql.GooglePlayReceipt
import app.purchases.di.ConsumeOptions
import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt
import app.catalog.graphql.ConsumeOptions as GraphQlConsumeOptions

/** The receipt as the catalog's Google Play receipt mutation takes it, for the app [packageName]. */
fun PurchaseReceipt.toGooglePlayReceipt(packageName: String): GooglePlayReceipt =
    GooglePlayReceipt(
        packageName = packageName,
        productId = productId,
        purchaseToken = purchaseToken,
        purchaseType = purchaseType
    )

/** The consume options as the catalog's mutation takes them; the transaction is the purchase's [orderId] unless given. */
fun ConsumeOptions.toGraphQlConsumeOptions(orderId: String): GraphQlConsumeOptions =
    GraphQlConsumeOptions(
        contentIds = Optional.presentIfNotNull(contentIds),
        transactionId = transactionId ?: orderId
    )
