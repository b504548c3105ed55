/*
 * Creates the catalog URL builder from its three dependencies and exposes it under the
 * IssueContentUrlBuilder interface.
 */
package app.di

import app.di2.AccountService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager

class IssueContentUrlBuilderFactory {

    /**
     * Each call builds a new instance, and nothing is cached.
     */
    fun createContentUrlBuilder(
        subscriptionCodesManager: SubscriptionCodeManager,
        entitlementManager: EntitlementManager,
        accountService: AccountService
    ): IssueContentUrlBuilderImpl {
        return IssueContentUrlBuilderImpl(subscriptionCodesManager, entitlementManager, accountService)
    }

    /**
     * Returns the same instance, only widened to the interface type.
     */
    fun asUrlBuilder(catalogIssueContentUrlBuilder: IssueContentUrlBuilderImpl): IssueContentUrlBuilder {
        return catalogIssueContentUrlBuilder
    }
}
