/*
 * Dagger factory that passes a CatalogSubscriptionCodesManager, the type
 * SubscriptionCodesManagerFactory builds, to the module's provideSubscriptionCodesManager and
 * returns the resulting SubscriptionCodeManager. get resolves the provider on every call, and
 * newInstance lets callers supply the manager directly.
 */
package app.purchases.di;

import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionFactory implements Factory<SubscriptionCodeManager> {
    private final Provider<CatalogSubscriptionCodesManager> catalogSubscriptionCodesManagerProvider;

    private final PurplePurchaseModule module;

    public SubscriptionFactory(PurplePurchaseModule purplePurchaseModule, Provider<CatalogSubscriptionCodesManager> provider) {
        this.module = purplePurchaseModule;
        this.catalogSubscriptionCodesManagerProvider = provider;
    }

    public static SubscriptionFactory create(PurplePurchaseModule purplePurchaseModule, Provider<CatalogSubscriptionCodesManager> provider) {
        return new SubscriptionFactory(purplePurchaseModule, provider);
    }

    public static SubscriptionCodeManager newInstance(PurplePurchaseModule purplePurchaseModule, CatalogSubscriptionCodesManager catalogSubscriptionCodesManager) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(purplePurchaseModule.provideSubscriptionCodesManager(catalogSubscriptionCodesManager));
    }

    @Override
    public SubscriptionCodeManager get() {
        // Resolving the provider may construct a CatalogSubscriptionCodesManager before the module
        // method runs.
        return newInstance(this.module, this.catalogSubscriptionCodesManagerProvider.get());
    }
}
