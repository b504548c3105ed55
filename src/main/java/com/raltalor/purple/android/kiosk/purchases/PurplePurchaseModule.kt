/*
 * Builds purchase services for the app. The billing implementation is picked at runtime: a string
 * resource names a class, which is loaded by reflection and built with a BillingServiceContext.
 * The other providers create the catalog purchases manager or return an existing manager under its
 * interface type, so one instance serves both types.
 */
package com.raltalor.purple.android.kiosk.purchases

import mu.KLogging
import android.app.Application
import app.stage.factory.KioskConfigurationManager
import app.preferences.PreferenceStore
import com.raltalor.purple.android.kiosk.purple.billing.BillingService
import com.raltalor.purple.android.kiosk.purple.billing.BillingServiceContext
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.R

class PurplePurchaseModule {

    companion object : KLogging()

    fun provideBillingServiceStrategy(
        application: Application,
        connectivityService: ConnectivityService
    ): BillingService {
        /**
         * The resource value must be a fully qualified class name that the application's class
         * loader can find.
         */
        val billingServiceName = application.resources.getString(R.string.kiosk_build_config_BILLING_SERVICE)
        return try {
            val cl = application.classLoader
            // asSubclass throws ClassCastException when the class does not implement
            // BillingService, which the catch below handles.
            val billingServiceClass = cl
                .loadClass(billingServiceName)
                .asSubclass(BillingService::class.java)
            // Only a public constructor taking exactly one BillingServiceContext is found; any
            // other signature throws NoSuchMethodException.
            val constructor = billingServiceClass.getConstructor(BillingServiceContext::class.java)

            constructor.newInstance(BillingServiceContext(application, connectivityService))
        } catch (exception: Exception) {
            logger.error(exception) { "Failed to load billing service $billingServiceName" }
            throw IllegalStateException("Could not load billing strategy", exception)
        }
    }

    fun provideCatalogPurchasesManager(
        application: Application,
        kioskConfigurationManager: KioskConfigurationManager,
        graphQLCatalogRepository: GraphQLCatalogRepository,
        billingService: BillingService,
        persistentDataService: PreferenceStore,
        entitlementManager: EntitlementManager,
        trackingManager: TrackingManager
    ): CatalogPurchasesManager {
        return CatalogPurchasesManager(
            application,
            graphQLCatalogRepository,
            billingService,
            persistentDataService,
            entitlementManager,
            trackingManager
        )
    }

    /**
     * Returns the same instance typed as its interface.
     */
    fun provideCatalogPurchases(catalogPurchasesManager: CatalogPurchasesManager): PurchaseManager {
        return catalogPurchasesManager
    }

    /**
     * Returns the same instance typed as its interface.
     */
    fun provideSubscriptionCodesManager(catalogSubscriptionCodesManager: CatalogSubscriptionCodesManager): SubscriptionCodeManager {
        return catalogSubscriptionCodesManager
    }

}
