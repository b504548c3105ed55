/*
 * Appends purchase-specific query parameters to an issue's content URL. The issue's purchase
 * options choose one provider type, whose receipt comes from the account service, the entitlement
 * manager or the stored subscription codes. UrlChecks.appendQueryParameters then applies the
 * chosen map to the parsed URL.
 */
package app.di

import android.net.Uri
import android.text.TextUtils
import app.catalog.db.CatalogPost
import app.catalog.db.DatabaseCatalogIssue
import app.di2.AccountService
import app.catalog.model.Issue
import mu.KLogging
import app.util.UrlChecks
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager

class IssueContentUrlBuilderImpl(
    private val subscriptionCodesManager: SubscriptionCodeManager,
    private val entitlementManager: EntitlementManager,
    private val accountService: AccountService
) : IssueContentUrlBuilder {

    companion object : KLogging()

    override fun buildUri(issue: Issue, issueContentUrl: String): Uri {
        val builder = Uri.parse(issueContentUrl).buildUpon()
        /**
         * Only database issues and posts carry purchase options; any other Issue gets an empty
         * list and so no parameters.
         */
        val availablePurchaseOptions: Collection<CatalogPurchaseOption> = when (issue) {
            is DatabaseCatalogIssue -> issue.purchasedBy
            is CatalogPost -> issue.purchasedBy
            else -> emptyList()
        }
        val params: Map<String, String>
        /**
         * Branches are tried top to bottom, so ACCOUNT beats every other option, and with both
         * ENTITLEMENT and APP_STORE_PURCHASE the store branch wins and nothing is appended.
         */
        when {
            availablePurchaseOptions.contains(CatalogPurchaseOption.ACCOUNT) -> {
                // When there is no user data, the account receipt is sent as an empty string.
                params = mapOf(
                    "providerType" to "account",
                    "receipt" to (accountService.getUserData()?.token ?: "")
                )
            }
            availablePurchaseOptions.contains(CatalogPurchaseOption.APP_STORE_SUBSCRIPTION) ||
                availablePurchaseOptions.contains(CatalogPurchaseOption.APP_STORE_PURCHASE) ||
                availablePurchaseOptions.contains(CatalogPurchaseOption.PUBLICATION_PRODUCT) -> {
                params = emptyMap()
            }
            availablePurchaseOptions.contains(CatalogPurchaseOption.ENTITLEMENT) -> {
                // refreshToken!! throws NullPointerException when no token is held.
                params = mapOf(
                    "providerType" to "entitlement",
                    "receipt" to entitlementManager.refreshToken!!
                )
            }
            availablePurchaseOptions.contains(CatalogPurchaseOption.SUBSCRIPTION_CODE) -> {
                // Codes are comma-joined and then HTML-encoded, so codes A1 and B&2 give
                // A1,B&amp;2.
                params = mapOf(
                    "providerType" to "subscriptionCode",
                    "receipt" to TextUtils.htmlEncode(
                        subscriptionCodesManager.getSubscriptionCodes().map { it.code }.joinToString(",")
                    )
                )
            }
            else -> {
                params = emptyMap()
            }
        }
        UrlChecks.appendQueryParameters(builder, params)
        return builder.build()
    }
}
