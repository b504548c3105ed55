package app.di;

import app.di2.AccountService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IssueContentUrlBuilderFactory_CreateContentUrlBuilderFactory implements Factory<IssueContentUrlBuilderImpl> {
  private final IssueContentUrlBuilderFactory module;

  private final Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<AccountService> accountServiceProvider;

  public IssueContentUrlBuilderFactory_CreateContentUrlBuilderFactory(IssueContentUrlBuilderFactory module,
      Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider,
      Provider<EntitlementManager> entitlementManagerProvider, Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.subscriptionCodesManagerProvider = subscriptionCodesManagerProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  public static IssueContentUrlBuilderFactory_CreateContentUrlBuilderFactory create(IssueContentUrlBuilderFactory module,
      Provider<SubscriptionCodeManager> subscriptionCodesManagerProvider,
      Provider<EntitlementManager> entitlementManagerProvider, Provider<AccountService> accountServiceProvider) {
    return new IssueContentUrlBuilderFactory_CreateContentUrlBuilderFactory(module, subscriptionCodesManagerProvider,
        entitlementManagerProvider, accountServiceProvider);
  }

  public static IssueContentUrlBuilderImpl createContentUrlBuilder(IssueContentUrlBuilderFactory instance,
      SubscriptionCodeManager subscriptionCodesManager, EntitlementManager entitlementManager,
      AccountService accountService) {
    return Preconditions.checkNotNullFromProvides(
        instance.createContentUrlBuilder(subscriptionCodesManager, entitlementManager, accountService));
  }

  @Override
  public IssueContentUrlBuilderImpl get() {
    return createContentUrlBuilder(module, subscriptionCodesManagerProvider.get(), entitlementManagerProvider.get(),
        accountServiceProvider.get());
  }
}
