/*
 * Dagger factory that builds an IssueContentUrlBuilderImpl through the module's
 * createContentUrlBuilder, from a SubscriptionCodeManager, an EntitlementManager and an
 * AccountService. get resolves the three providers and rejects a null result. DependencyFactory
 * takes this implementation type as its input and turns it into an IssueContentUrlBuilder.
 */
package app.di;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;

import app.di2.AccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseFactory implements Factory<IssueContentUrlBuilderImpl> {
  private final IssueContentUrlBuilderFactory module;

  /**
   * Provides the SubscriptionCodeManager, the first value handed to the module.
   */
  private final Provider<SubscriptionCodeManager> purchasesProvider;

  private final Provider<EntitlementManager> entitlementProvider;

  private final Provider<AccountService> accountProvider;

  public PurchaseFactory(IssueContentUrlBuilderFactory module,
      Provider<SubscriptionCodeManager> purchasesProvider,
      Provider<EntitlementManager> entitlementProvider, Provider<AccountService> accountProvider) {
    this.module = module;
    this.purchasesProvider = purchasesProvider;
    this.entitlementProvider = entitlementProvider;
    this.accountProvider = accountProvider;
  }

  public static PurchaseFactory create(IssueContentUrlBuilderFactory module,
      Provider<SubscriptionCodeManager> purchasesProvider,
      Provider<EntitlementManager> entitlementProvider, Provider<AccountService> accountProvider) {
    return new PurchaseFactory(module, purchasesProvider, entitlementProvider, accountProvider);
  }

  public static IssueContentUrlBuilderImpl provideInstance(IssueContentUrlBuilderFactory module, SubscriptionCodeManager purchases, EntitlementManager manager, AccountService account) {
    // The module receives these values in order: subscription codes, entitlements, account.
    // checkNotNullFromProvides throws if it returns null.
    return Preconditions.checkNotNullFromProvides(module.createContentUrlBuilder(purchases, manager, account));
  }

  @Override
  public IssueContentUrlBuilderImpl get() {
    // The providers are resolved left to right on every call; an exception from one stops the
    // later ones from being asked.
    return provideInstance(module, purchasesProvider.get(), entitlementProvider.get(), accountProvider.get());
  }
}
