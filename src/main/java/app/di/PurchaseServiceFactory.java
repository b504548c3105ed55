/*
 * Dagger factory that obtains a CatalogService from CatalogModule.provideGraphQLQueryProvider.
 * Here CatalogService is the imported app.catalog.model2 type, not the same-named app.di class
 * that the other factories in this package produce. get() resolves the Application,
 * KioskConfigurationManager and DeviceIdManager at once. It passes the remaining four Providers on
 * unresolved, leaving it to the module to decide when, or whether, to call get on them.
 */
package app.di;

import android.app.Application;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;

import app.di2.AccountService;
import app.catalog.model2.CatalogService;
import app.stage.factory.KioskConfigurationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import device.LocaleProvider;
import javax.inject.Provider;

public final class PurchaseServiceFactory implements Factory<CatalogService> {
  private final CatalogModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<KioskConfigurationManager> kioskConfigProvider;

  private final Provider<DeviceIdManager> deviceIdManagerProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<SubscriptionCodeManager> subscriptionCodeManagerProvider;

  /**
   * Carries an AccountService, which reaches the module as a Provider rather than as a resolved
   * value.
   */
  private final Provider<AccountService> accountManagerProvider;

  private final Provider<LocaleProvider> localeProvider;

  public PurchaseServiceFactory(CatalogModule module,
      Provider<Application> applicationProvider,
      Provider<KioskConfigurationManager> kioskConfigProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<SubscriptionCodeManager> subscriptionCodeManagerProvider,
      Provider<AccountService> accountManagerProvider,
      Provider<LocaleProvider> localeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.kioskConfigProvider = kioskConfigProvider;
    this.deviceIdManagerProvider = deviceIdManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.subscriptionCodeManagerProvider = subscriptionCodeManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.localeProvider = localeProvider;
  }

  public static PurchaseServiceFactory create(CatalogModule module,
      Provider<Application> applicationProvider,
      Provider<KioskConfigurationManager> kioskConfigProvider,
      Provider<DeviceIdManager> deviceIdManagerProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<SubscriptionCodeManager> subscriptionCodeManagerProvider,
      Provider<AccountService> accountManagerProvider,
      Provider<LocaleProvider> localeProvider) {
    return new PurchaseServiceFactory(module, applicationProvider, kioskConfigProvider, deviceIdManagerProvider, entitlementManagerProvider, subscriptionCodeManagerProvider, accountManagerProvider, localeProvider);
  }

  /**
   * The mixed signature mirrors the module method: three plain values, then four Provider
   * parameters that must be handed on as they are, not unwrapped.
   */
  public static CatalogService provideCatalogService(CatalogModule instance,
      Application application, KioskConfigurationManager kioskConfig,
      DeviceIdManager deviceIdManager, Provider<EntitlementManager> entitlementManagerProvider,
      Provider<SubscriptionCodeManager> subscriptionCodeManagerProvider,
      Provider<AccountService> accountManagerProvider,
      Provider<LocaleProvider> localeProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideGraphQLQueryProvider(application, kioskConfig, deviceIdManager, entitlementManagerProvider, subscriptionCodeManagerProvider, accountManagerProvider, localeProvider));
  }

  @Override
  public CatalogService get() {
    // Only the first three providers are resolved per call. The entitlement, subscription code,
    // account and locale providers are forwarded themselves, so their objects are created only if
    // the module calls get on them.
    return provideCatalogService(module, applicationProvider.get(), kioskConfigProvider.get(), deviceIdManagerProvider.get(), entitlementManagerProvider, subscriptionCodeManagerProvider, accountManagerProvider, localeProvider);
  }
}
