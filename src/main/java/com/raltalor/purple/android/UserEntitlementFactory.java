/*
 * Exposes a PurpleUserManager as the UserManager type through AppServiceModule.provideUserManager.
 * Each get() resolves the PurpleUserManager and calls the module again.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.entitlement.PurpleUserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserEntitlementFactory implements Factory<UserManager> {
  private final AppServiceModule component;

  private final Provider<PurpleUserManager> userManagerProvider;

  public UserEntitlementFactory(
      AppServiceModule component, Provider<PurpleUserManager> userManagerProvider) {
    this.component = component;
    this.userManagerProvider = userManagerProvider;
  }

  public static UserEntitlementFactory create(
      AppServiceModule component, Provider<PurpleUserManager> userManagerProvider) {
    return new UserEntitlementFactory(component, userManagerProvider);
  }

  /**
   * The name speaks of entitlement, while the types are UserManager and PurpleUserManager. A null
   * from the module throws NullPointerException.
   */
  public static UserManager provideUserEntitlement(
      AppServiceModule instance, PurpleUserManager userManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserManager(userManager));
  }

  @Override
  public UserManager get() {
    // No instance is stored, so any reuse across calls depends on userManagerProvider.
    return provideUserEntitlement(component, userManagerProvider.get());
  }
}
