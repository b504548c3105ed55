/*
 * Builds an InitializablePreferenceStore via AppServiceModule.provideContentStorage from the
 * Application, a PreferenceStore and a DeviceIdManager. The PreferenceStore input matches the type
 * that ResourceSettingsFactory makes. Every get() resolves all three providers and calls the
 * module once.
 */
package com.raltalor.purple.android;

import android.app.Application;

import app.preferences.InitializablePreferenceStore;
import app.preferences.PreferenceStore;

import device.DeviceIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsStoreFactory implements Factory<InitializablePreferenceStore> {
  private final AppServiceModule component;

  private final Provider<Application> applicationProvider;

  /**
   * Holds the PreferenceStore despite its name; its value reaches the module as
   * mutablePreferencesValues.
   */
  private final Provider<PreferenceStore> settingsResourcesProvider;

  /**
   * Supplies the DeviceIdManager, which is passed on as helper.
   */
  private final Provider<DeviceIdManager> trackerProvider;

  public SettingsStoreFactory(
      AppServiceModule component,
      Provider<Application> applicationProvider,
      Provider<PreferenceStore> settingsResourcesProvider,
      Provider<DeviceIdManager> trackerProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
    this.settingsResourcesProvider = settingsResourcesProvider;
    this.trackerProvider = trackerProvider;
  }

  public static SettingsStoreFactory create(
      AppServiceModule component,
      Provider<Application> applicationProvider,
      Provider<PreferenceStore> settingsResourcesProvider,
      Provider<DeviceIdManager> trackerProvider) {
    return new SettingsStoreFactory(
        component, applicationProvider, settingsResourcesProvider, trackerProvider);
  }

  /**
   * All three parameter types differ, so the compiler catches reordered arguments. A null from
   * provideContentStorage throws NullPointerException.
   */
  public static InitializablePreferenceStore provideSettingsStore(
      AppServiceModule instance,
      Application application,
      PreferenceStore mutablePreferencesValues,
      DeviceIdManager helper) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideContentStorage(application, mutablePreferencesValues, helper));
  }

  @Override
  public InitializablePreferenceStore get() {
    // Resolution order is the Application, then the PreferenceStore, then the DeviceIdManager.
    return provideSettingsStore(
        component,
        applicationProvider.get(),
        settingsResourcesProvider.get(),
        trackerProvider.get());
  }
}
