/*
 * Groups Identifiable contents, subscriptions and publication products into one value.
 */
package app.catalog.model2

data class CatalogProducts(
    val contents: List<Identifiable>,
    val subscriptions: List<AppSubscription>,
    val publicationProducts: List<CatalogItem>,
)
