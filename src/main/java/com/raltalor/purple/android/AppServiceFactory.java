/*
 * Produces an AndroidResources object from the Application by calling
 * AppServiceModule.provideAssetReader. Each get() repeats both the provider lookup and the module
 * call.
 */
package com.raltalor.purple.android;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppServiceFactory implements Factory<AndroidResources> {
  private final AppServiceModule component;

  private final Provider<Application> applicationProvider;

  public AppServiceFactory(
      AppServiceModule component, Provider<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  public static AppServiceFactory create(
      AppServiceModule component, Provider<Application> applicationProvider) {
    return new AppServiceFactory(component, applicationProvider);
  }

  /**
   * Named provideAppService, yet it delegates to provideAssetReader. The return type
   * AndroidResources is what callers get, and a null from the module throws NullPointerException.
   */
  public static AndroidResources provideAppService(
      AppServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssetReader(application));
  }

  @Override
  public AndroidResources get() {
    return provideAppService(component, applicationProvider.get());
  }
}
