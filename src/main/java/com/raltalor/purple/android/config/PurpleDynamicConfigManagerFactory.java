/*
 * Dagger-style factory for PurpleDynamicConfigManager that holds providers for the application,
 * the resources manager and a DispatcherProvider. Each get() call pulls a value from every
 * provider and hands the three to newInstance, producing a new manager per call, since this
 * factory caches nothing. create is the static entry point that wires up the providers, and
 * newInstance skips providers when the three values are already at hand.
 */
package com.raltalor.purple.android.config;

import android.app.Application;

import com.raltalor.purple.android.resources.PurpleAppResourcesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import util.DispatcherProvider;

public final class PurpleDynamicConfigManagerFactory implements Factory<PurpleDynamicConfigManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<PurpleAppResourcesManager> resourcesManagerProvider;

  private final Provider<DispatcherProvider> configSourceProvider;

  public PurpleDynamicConfigManagerFactory(
      Provider<Application> applicationProvider,
      Provider<PurpleAppResourcesManager> resourcesManagerProvider,
      Provider<DispatcherProvider> configSourceProvider) {
    this.applicationProvider = applicationProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public PurpleDynamicConfigManager get() {
    // Each provider is called once per get(), in argument order, before the manager is
    // constructed.
    return newInstance(applicationProvider.get(), resourcesManagerProvider.get(), configSourceProvider.get());
  }

  public static PurpleDynamicConfigManagerFactory create(
      Provider<Application> applicationProvider,
      Provider<PurpleAppResourcesManager> resourcesManagerProvider,
      Provider<DispatcherProvider> configSourceProvider) {
    return new PurpleDynamicConfigManagerFactory(applicationProvider, resourcesManagerProvider, configSourceProvider);
  }

  public static PurpleDynamicConfigManager newInstance(Application application,
      PurpleAppResourcesManager resourcesManager, DispatcherProvider configSource) {
    return new PurpleDynamicConfigManager(application, resourcesManager, configSource);
  }
}
