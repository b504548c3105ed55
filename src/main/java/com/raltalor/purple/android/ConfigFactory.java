/*
 * Turns a PurpleSettingsManager into a SettingsStore via AppServiceModule.provideAppSettings. The
 * output of ApplicationInfoFactory matches the provider this factory reads. Each get() resolves
 * that provider and calls the module once.
 */
package com.raltalor.purple.android;

import settings.PurpleSettingsManager;

import com.raltalor.purple.android.config.SettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<SettingsStore> {
  private final AppServiceModule component;

  private final Provider<PurpleSettingsManager> applicationInfoProvider;

  public ConfigFactory(
      AppServiceModule component, Provider<PurpleSettingsManager> applicationInfoProvider) {
    this.component = component;
    this.applicationInfoProvider = applicationInfoProvider;
  }

  public static ConfigFactory create(
      AppServiceModule component, Provider<PurpleSettingsManager> applicationInfoProvider) {
    return new ConfigFactory(component, applicationInfoProvider);
  }

  /**
   * The field is named applicationInfoProvider, but the value is a PurpleSettingsManager. A null
   * SettingsStore from the module throws NullPointerException.
   */
  public static SettingsStore provideConfig(
      AppServiceModule instance, PurpleSettingsManager applicationInfo) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppSettings(applicationInfo));
  }

  @Override
  public SettingsStore get() {
    return provideConfig(component, applicationInfoProvider.get());
  }
}
