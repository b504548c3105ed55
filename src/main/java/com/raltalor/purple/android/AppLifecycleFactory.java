/*
 * Exposes a DefaultAppLifecycleService as the AppLifecycleService interface by passing it through
 * AppServiceModule.bindAppLifecycleService. The factory adds no state of its own. Each get() asks
 * the provider for a DefaultAppLifecycleService and forwards the module's answer.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;

import lifecycle.AppLifecycleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppLifecycleFactory implements Factory<AppLifecycleService> {
  private final AppServiceModule component;

  private final Provider<DefaultAppLifecycleService> lifecycleServiceProvider;

  public AppLifecycleFactory(
      AppServiceModule component,
      Provider<DefaultAppLifecycleService> lifecycleServiceProvider) {
    this.component = component;
    this.lifecycleServiceProvider = lifecycleServiceProvider;
  }

  public static AppLifecycleFactory create(
      AppServiceModule component,
      Provider<DefaultAppLifecycleService> lifecycleServiceProvider) {
    return new AppLifecycleFactory(component, lifecycleServiceProvider);
  }

  /**
   * The module method returns the interface type, so callers receive an AppLifecycleService. A
   * null return throws NullPointerException.
   */
  public static AppLifecycleService provideAppLifecycle(
      AppServiceModule instance, DefaultAppLifecycleService lifecycleService) {
    return Preconditions.checkNotNullFromProvides(
        instance.bindAppLifecycleService(lifecycleService));
  }

  @Override
  public AppLifecycleService get() {
    // Whether repeated calls yield one instance depends on lifecycleServiceProvider, not on this
    // class.
    return provideAppLifecycle(component, lifecycleServiceProvider.get());
  }
}
