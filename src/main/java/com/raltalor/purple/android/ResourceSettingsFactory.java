/*
 * Builds a PreferenceStore from Android Resources and SharedPreferences through
 * AppServiceModule.providePersistentDataService. The product is what SettingsStoreFactory and
 * TrackingServiceFactory read through their Provider<PreferenceStore> fields. The
 * SharedPreferences input is the type that SharedPreferencesFactory makes.
 */
package com.raltalor.purple.android;

import android.content.SharedPreferences;
import android.content.res.Resources;

import app.preferences.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceSettingsFactory implements Factory<PreferenceStore> {
  private final AppServiceModule component;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public ResourceSettingsFactory(
      AppServiceModule component,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.component = component;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ResourceSettingsFactory create(
      AppServiceModule component,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new ResourceSettingsFactory(component, resourcesProvider, preferencesProvider);
  }

  /**
   * Resources and SharedPreferences are distinct types, so swapped arguments fail to compile. A
   * null result throws NullPointerException.
   */
  public static PreferenceStore provideResourceSettings(
      AppServiceModule instance, Resources resources, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePersistentDataService(resources, sharedPreferences));
  }

  @Override
  public PreferenceStore get() {
    // Resources is resolved before SharedPreferences, each once per call.
    return provideResourceSettings(component, resourcesProvider.get(), preferencesProvider.get());
  }
}
