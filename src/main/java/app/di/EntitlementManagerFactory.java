/*
 * Dagger factory that exposes PurpleEntitlementManager as EntitlementManager. get resolves the
 * concrete manager and returns it through AppModule.bindEntitlementManager, which returns the same
 * object.
 */
package app.di;

import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementManagerFactory implements Factory<EntitlementManager> {
  private final Provider<PurpleEntitlementManager> managerProvider;

  public EntitlementManagerFactory(Provider<PurpleEntitlementManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static EntitlementManagerFactory create(
      Provider<PurpleEntitlementManager> managerProvider) {
    return new EntitlementManagerFactory(managerProvider);
  }

  public static EntitlementManager provideInstance(PurpleEntitlementManager manager) {
    // Because the bind method returns its argument, this check only throws if the injected
    // provider itself yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.bindEntitlementManager(manager));
  }

  @Override
  public EntitlementManager get() {
    return provideInstance(managerProvider.get());
  }
}
