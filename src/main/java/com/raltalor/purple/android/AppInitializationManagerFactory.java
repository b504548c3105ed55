/*
 * Supplies an AppInitializationManager by passing one DispatcherProvider, resolved anew on each
 * get(), to AppServiceModule.provideAppInitializationManager.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.core.startup.AppInitializationManager;

import util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppInitializationManagerFactory implements Factory<AppInitializationManager> {
  private final AppServiceModule component;

  /**
   * Named loggerProvider but typed DispatcherProvider; only the type matters to the module call.
   */
  private final Provider<DispatcherProvider> loggerProvider;

  public AppInitializationManagerFactory(
      AppServiceModule component, Provider<DispatcherProvider> loggerProvider) {
    this.component = component;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Rejects a null from the module with NullPointerException via checkNotNullFromProvides, so
   * get() never returns null.
   */
  public static AppInitializationManager provideAppInitializationManager(
      AppServiceModule instance, DispatcherProvider appLogger) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppInitializationManager(appLogger));
  }

  public static AppInitializationManagerFactory create(
      AppServiceModule component, Provider<DispatcherProvider> loggerProvider) {
    return new AppInitializationManagerFactory(component, loggerProvider);
  }

  @Override
  public AppInitializationManager get() {
    // Nothing is cached here: two get() calls mean two module calls and two resolutions of the
    // DispatcherProvider.
    return provideAppInitializationManager(component, loggerProvider.get());
  }
}
