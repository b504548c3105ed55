/*
 * Dagger factory that builds a CatalogPurchasesManager by resolving seven providers and handing
 * their values, with the module, to provideCatalogPurchasesManager. create only stores the
 * providers, and nothing is resolved until get. get resolves every provider and calls the module
 * again on each call, so any reuse of one manager has to come from the providers or the component.
 * newInstance lets callers skip the providers and pass ready values.
 */
package app.purchases.di;

import android.app.Application;

import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import app.preferences.PreferenceStore;
import app.stage.factory.KioskConfigurationManager;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purchases.CatalogPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import com.raltalor.purple.android.tracking.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CatalogPurchasesManagerFactory implements Factory<CatalogPurchasesManager> {
    private final Provider<Application> applicationProvider;

    private final Provider<BillingService> billingServiceProvider;

    private final Provider<EntitlementManager> entitlementManagerProvider;

    private final Provider<KioskConfigurationManager> kioskConfigurationManagerProvider;

    /**
     * Owns the construction logic; this factory only gathers the arguments for its provide method.
     */
    private final PurplePurchaseModule module;

    private final Provider<PreferenceStore> preferenceStoreProvider;

    private final Provider<GraphQLCatalogRepository> repositoryProvider;

    private final Provider<TrackingManager> trackingManagerProvider;

    /**
     * Parameters arrive in newInstance order, which differs from the alphabetical field order, so
     * read the assignments rather than the declarations when reordering.
     */
    public CatalogPurchasesManagerFactory(PurplePurchaseModule purplePurchaseModule, Provider<Application> provider, Provider<KioskConfigurationManager> provider2, Provider<GraphQLCatalogRepository> provider3, Provider<BillingService> provider4, Provider<PreferenceStore> provider5, Provider<EntitlementManager> provider6, Provider<TrackingManager> provider7) {
        this.module = purplePurchaseModule;
        this.applicationProvider = provider;
        this.kioskConfigurationManagerProvider = provider2;
        this.repositoryProvider = provider3;
        this.billingServiceProvider = provider4;
        this.preferenceStoreProvider = provider5;
        this.entitlementManagerProvider = provider6;
        this.trackingManagerProvider = provider7;
    }

    public static CatalogPurchasesManagerFactory create(PurplePurchaseModule purplePurchaseModule, Provider<Application> provider, Provider<KioskConfigurationManager> provider2, Provider<GraphQLCatalogRepository> provider3, Provider<BillingService> provider4, Provider<PreferenceStore> provider5, Provider<EntitlementManager> provider6, Provider<TrackingManager> provider7) {
        return new CatalogPurchasesManagerFactory(purplePurchaseModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static CatalogPurchasesManager newInstance(PurplePurchaseModule purplePurchaseModule, Application application, KioskConfigurationManager kioskConfigurationManager, GraphQLCatalogRepository graphQLCatalogRepository, BillingService billingService, PreferenceStore preferenceStore, EntitlementManager entitlementManager, TrackingManager trackingManager) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so neither newInstance nor get ever returns null.
        return Preconditions.checkNotNullFromProvides(purplePurchaseModule.provideCatalogPurchasesManager(application, kioskConfigurationManager, graphQLCatalogRepository, billingService, preferenceStore, entitlementManager, trackingManager));
    }

    @Override
    public CatalogPurchasesManager get() {
        // Each provider's get runs here at every call, in the argument order of the module method;
        // a provider that throws aborts the build before the module is called.
        return newInstance(this.module, this.applicationProvider.get(), this.kioskConfigurationManagerProvider.get(), this.repositoryProvider.get(), this.billingServiceProvider.get(), this.preferenceStoreProvider.get(), this.entitlementManagerProvider.get(), this.trackingManagerProvider.get());
    }
}
