/*
 * Obtains SharedPreferences from the Application via
 * AppServiceModule.provideSoftBookmarksPreferences. BookmarksFactory and ResourceSettingsFactory
 * each take a Provider of this type.
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppServiceModule component;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(
      AppServiceModule component, Provider<Application> applicationProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
  }

  public static SharedPreferencesFactory create(
      AppServiceModule component, Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(component, applicationProvider);
  }

  /**
   * The name says generic SharedPreferences, but the module method it calls is
   * provideSoftBookmarksPreferences. A null from that method throws NullPointerException.
   */
  public static SharedPreferences provideSharedPreferences(
      AppServiceModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideSoftBookmarksPreferences(application));
  }

  @Override
  public SharedPreferences get() {
    // Resolves the Application on every call and keeps nothing between calls.
    return provideSharedPreferences(component, applicationProvider.get());
  }
}
