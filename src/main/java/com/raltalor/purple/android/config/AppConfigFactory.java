/*
 * Dagger-style factory that builds an AppConfigManager from three providers. get() resolves each
 * provider again on every call and returns a new manager, so any scoping or caching has to come
 * from the component around it. create wraps the providers, and newInstance builds a manager
 * directly from values that are already resolved.
 */
package com.raltalor.purple.android.config;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import device.LocaleProvider;

import metadata.MetadataManager;

public final class AppConfigFactory implements Factory<AppConfigManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocaleProvider> settingsProvider;

  private final Provider<MetadataManager> trackingProvider;

  public AppConfigFactory(
      Provider<Application> applicationProvider,
      Provider<LocaleProvider> settingsProvider,
      Provider<MetadataManager> trackingProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.trackingProvider = trackingProvider;
  }

  @Override
  public AppConfigManager get() {
    return newInstance(applicationProvider.get(), settingsProvider.get(), trackingProvider.get());
  }

  public static AppConfigFactory create(
      Provider<Application> applicationProvider,
      Provider<LocaleProvider> settingsProvider,
      Provider<MetadataManager> trackingProvider) {
    return new AppConfigFactory(applicationProvider, settingsProvider, trackingProvider);
  }

  public static AppConfigManager newInstance(
      Application application, LocaleProvider settings, MetadataManager tracking) {
    // Arguments pass straight through in constructor order: application, settings, tracking.
    return new AppConfigManager(application, settings, tracking);
  }
}
