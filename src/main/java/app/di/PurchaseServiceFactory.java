package app.di;

import android.app.Application;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;

import app.di2.AccountService;
import catalog.PurchaseService;
import app.stage.factory.KioskConfigurationManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;
import device.LocaleProvider;
import inject.InstanceProvider;

public final class PurchaseServiceFactory implements Factory<PurchaseService> {
  private final CatalogModule module;

  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<KioskConfigurationManager> kioskConfigProvider;

  private final InstanceProvider<DeviceIdManager> deviceIdManagerProvider;

  private final InstanceProvider<EntitlementManager> entitlementManagerProvider;

  private final InstanceProvider<SubscriptionCodeManager> subscriptionCodeManagerProvider;

  private final InstanceProvider<AccountService> accountManagerProvider;

  private final InstanceProvider<LocaleProvider> localeProvider;

  public PurchaseServiceFactory(CatalogModule module,
      InstanceProvider<Application> applicationProvider,
      InstanceProvider<KioskConfigurationManager> kioskConfigProvider,
      InstanceProvider<DeviceIdManager> deviceIdManagerProvider,
      InstanceProvider<EntitlementManager> entitlementManagerProvider,
      InstanceProvider<SubscriptionCodeManager> subscriptionCodeManagerProvider,
      InstanceProvider<AccountService> accountManagerProvider,
      InstanceProvider<LocaleProvider> localeProvider) {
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
      InstanceProvider<Application> applicationProvider,
      InstanceProvider<KioskConfigurationManager> kioskConfigProvider,
      InstanceProvider<DeviceIdManager> deviceIdManagerProvider,
      InstanceProvider<EntitlementManager> entitlementManagerProvider,
      InstanceProvider<SubscriptionCodeManager> subscriptionCodeManagerProvider,
      InstanceProvider<AccountService> accountManagerProvider,
      InstanceProvider<LocaleProvider> localeProvider) {
    return new PurchaseServiceFactory(module, applicationProvider, kioskConfigProvider, deviceIdManagerProvider, entitlementManagerProvider, subscriptionCodeManagerProvider, accountManagerProvider, localeProvider);
  }

  public static PurchaseService provideCatalogService(CatalogModule instance,
      Application application, KioskConfigurationManager kioskConfig,
      DeviceIdManager deviceIdManager, InstanceProvider<EntitlementManager> entitlementManagerProvider,
      InstanceProvider<SubscriptionCodeManager> subscriptionCodeManagerProvider,
      InstanceProvider<AccountService> accountManagerProvider,
      InstanceProvider<LocaleProvider> localeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideGraphQLQueryProvider(application, kioskConfig, deviceIdManager, entitlementManagerProvider, subscriptionCodeManagerProvider, accountManagerProvider, localeProvider));
  }

  @Override
  public PurchaseService get() {
    return provideCatalogService(module, applicationProvider.get(), kioskConfigProvider.get(), deviceIdManagerProvider.get(), entitlementManagerProvider, subscriptionCodeManagerProvider, accountManagerProvider, localeProvider);
  }
}
