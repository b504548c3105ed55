/*
 * Dagger factory that asks the module's provideBillingServiceStrategy for a BillingService,
 * passing the Application and ConnectivityService resolved from two providers; create stores the
 * providers and get resolves them on every call.
 */
package app.purchases.di;

import android.app.Application;

import com.raltalor.purple.android.kiosk.purple.billing.BillingService;

import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseServiceFactory implements Factory<BillingService> {
    private final Provider<Application> applicationProvider;

    private final Provider<ConnectivityService> connectivityServiceProvider;

    private final PurplePurchaseModule module;

    public PurchaseServiceFactory(PurplePurchaseModule purplePurchaseModule, Provider<Application> provider, Provider<ConnectivityService> provider2) {
        this.module = purplePurchaseModule;
        this.applicationProvider = provider;
        this.connectivityServiceProvider = provider2;
    }

    public static PurchaseServiceFactory create(PurplePurchaseModule purplePurchaseModule, Provider<Application> provider, Provider<ConnectivityService> provider2) {
        return new PurchaseServiceFactory(purplePurchaseModule, provider, provider2);
    }

    public static BillingService newInstance(PurplePurchaseModule purplePurchaseModule, Application application, ConnectivityService connectivityService) {
        // The module method decides which BillingService to return; a null result makes
        // checkNotNullFromProvides throw a NullPointerException instead of passing null on.
        return Preconditions.checkNotNullFromProvides(purplePurchaseModule.provideBillingServiceStrategy(application, connectivityService));
    }

    @Override
    public BillingService get() {
        // Both providers are queried each time, so repeated calls may yield distinct services
        // unless the bindings are scoped.
        return newInstance(this.module, this.applicationProvider.get(), this.connectivityServiceProvider.get());
    }
}
