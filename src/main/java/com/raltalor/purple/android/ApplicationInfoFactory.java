/*
 * Produces a PurpleSettingsManager from the Application through
 * AppServiceModule.provideSettingsManager. ConfigFactory takes a Provider of the same type and
 * turns it into a SettingsStore.
 */
package com.raltalor.purple.android;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import settings.PurpleSettingsManager;

public final class ApplicationInfoFactory implements Factory<PurpleSettingsManager> {
  private final AppServiceModule component;

  private final Provider<Application> applicationProvider;

  public ApplicationInfoFactory(
      AppServiceModule component, Provider<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationInfoFactory create(
      AppServiceModule component, Provider<Application> applicationProvider) {
    return new ApplicationInfoFactory(component, applicationProvider);
  }

  /**
   * Delegates to provideSettingsManager despite its own name. A null from the module surfaces as
   * NullPointerException rather than as a null result.
   */
  public static PurpleSettingsManager provideApplicationInfo(
      AppServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsManager(application));
  }

  @Override
  public PurpleSettingsManager get() {
    // Resolves the Application on each call; nothing is stored between calls.
    return provideApplicationInfo(component, applicationProvider.get());
  }
}
