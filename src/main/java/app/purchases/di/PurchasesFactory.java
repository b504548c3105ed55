/*
 * Dagger factory that turns a CatalogPurchasesManager, the type CatalogPurchasesManagerFactory
 * builds, into the PurchaseManager returned by the module's provideCatalogPurchases. get resolves
 * the provider on every call, and newInstance rejects a null module result.
 */
package app.purchases.di;

import com.raltalor.purple.android.kiosk.purchases.CatalogPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchasesFactory implements Factory<PurchaseManager> {
    private final Provider<CatalogPurchasesManager> catalogPurchasesManagerProvider;

    private final PurplePurchaseModule module;

    public PurchasesFactory(PurplePurchaseModule purplePurchaseModule, Provider<CatalogPurchasesManager> provider) {
        this.module = purplePurchaseModule;
        this.catalogPurchasesManagerProvider = provider;
    }

    public static PurchasesFactory create(PurplePurchaseModule purplePurchaseModule, Provider<CatalogPurchasesManager> provider) {
        return new PurchasesFactory(purplePurchaseModule, provider);
    }

    public static PurchaseManager newInstance(PurplePurchaseModule purplePurchaseModule, CatalogPurchasesManager catalogPurchasesManager) {
        // checkNotNullFromProvides throws a NullPointerException if provideCatalogPurchases
        // returns null.
        return Preconditions.checkNotNullFromProvides(purplePurchaseModule.provideCatalogPurchases(catalogPurchasesManager));
    }

    @Override
    public PurchaseManager get() {
        // Resolving this provider runs whatever builds the CatalogPurchasesManager, so each get
        // can trigger that whole construction first.
        return newInstance(this.module, this.catalogPurchasesManagerProvider.get());
    }
}
