/*
 * Exposes a PurplePushManager as the PushManager interface through
 * AppServiceModule.bindPushManager. TrackingServiceFactory takes a Provider of that PushManager
 * type.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.push.PurplePushManager;
import com.raltalor.purple.android.push.PushManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushManagerFactory implements Factory<PushManager> {
  private final AppServiceModule component;

  private final Provider<PurplePushManager> purplePushManagerProvider;

  public PushManagerFactory(
      AppServiceModule component, Provider<PurplePushManager> purplePushManagerProvider) {
    this.component = component;
    this.purplePushManagerProvider = purplePushManagerProvider;
  }

  public static PushManagerFactory create(
      AppServiceModule component, Provider<PurplePushManager> purplePushManagerProvider) {
    return new PushManagerFactory(component, purplePushManagerProvider);
  }

  /**
   * The module's result is returned as the interface. A null from bindPushManager throws
   * NullPointerException instead of being passed on.
   */
  public static PushManager providePushManager(
      AppServiceModule instance, PurplePushManager pushManager) {
    return Preconditions.checkNotNullFromProvides(instance.bindPushManager(pushManager));
  }

  @Override
  public PushManager get() {
    // Resolves the PurplePushManager on every call; this class stores no instance.
    return providePushManager(component, purplePushManagerProvider.get());
  }
}
