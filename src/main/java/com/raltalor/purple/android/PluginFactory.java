/*
 * Builds a PluginManager through AppServiceModule.providePluginManager. Only the Application is
 * resolved up front. The other seven dependencies go to the module as Provider handles, so
 * resolving each of them is left to the module or the PluginManager, which may ask for a value
 * later, repeatedly, or never. Each get() call still invokes the module once and keeps no result.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.plugin.PluginManager;

import device.DeviceIdManager;
import device.LocaleProvider;

import util.DispatcherProvider;

import lifecycle.AppLifecycleService;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PluginFactory implements Factory<PluginManager> {
  private final AppServiceModule component;

  /**
   * The only dependency that get() resolves before calling the module.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ConsentManagementPlatform> consentPlatformProvider;

  /**
   * Field names do not name the types: this one carries a DeviceIdManager, loggerProvider a
   * DispatcherProvider and pluginTrackerProvider a LocaleProvider.
   */
  private final Provider<DeviceIdManager> trackerProvider;

  private final Provider<AppConfigProvider> pluginConfigProvider;

  /**
   * Declared as the AppLifecycleService interface, the type that AppLifecycleFactory produces.
   */
  private final Provider<AppLifecycleService> lifecycleServiceProvider;

  private final Provider<DispatcherProvider> loggerProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<LocaleProvider> pluginTrackerProvider;

  public PluginFactory(
      AppServiceModule component,
      Provider<Application> applicationProvider,
      Provider<ConsentManagementPlatform> consentPlatformProvider,
      Provider<DeviceIdManager> trackerProvider,
      Provider<AppConfigProvider> pluginConfigProvider,
      Provider<AppLifecycleService> lifecycleServiceProvider,
      Provider<DispatcherProvider> loggerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<LocaleProvider> pluginTrackerProvider) {
    this.component = component;
    this.applicationProvider = applicationProvider;
    this.consentPlatformProvider = consentPlatformProvider;
    this.trackerProvider = trackerProvider;
    this.pluginConfigProvider = pluginConfigProvider;
    this.lifecycleServiceProvider = lifecycleServiceProvider;
    this.loggerProvider = loggerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.pluginTrackerProvider = pluginTrackerProvider;
  }

  public static PluginFactory create(
      AppServiceModule component,
      Provider<Application> applicationProvider,
      Provider<ConsentManagementPlatform> consentPlatformProvider,
      Provider<DeviceIdManager> trackerProvider,
      Provider<AppConfigProvider> pluginConfigProvider,
      Provider<AppLifecycleService> lifecycleServiceProvider,
      Provider<DispatcherProvider> loggerProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<LocaleProvider> pluginTrackerProvider) {
    return new PluginFactory(
        component,
        applicationProvider,
        consentPlatformProvider,
        trackerProvider,
        pluginConfigProvider,
        lifecycleServiceProvider,
        loggerProvider,
        coroutineScopeProvider,
        pluginTrackerProvider);
  }

  /**
   * Takes Providers instead of values for every dependency except the Application, so none of
   * those seven is constructed by this call. A null result from the module throws
   * NullPointerException.
   */
  public static PluginManager providePlugin(
      AppServiceModule instance,
      Application application,
      Provider<ConsentManagementPlatform> consent,
      Provider<DeviceIdManager> tracker,
      Provider<AppConfigProvider> configProvider,
      Provider<AppLifecycleService> lifecycleService,
      Provider<DispatcherProvider> appLogger,
      Provider<CoroutineScope> coroutineScope,
      Provider<LocaleProvider> pluginTracker) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePluginManager(
            application,
            consent,
            tracker,
            configProvider,
            lifecycleService,
            appLogger,
            coroutineScope,
            pluginTracker));
  }

  @Override
  public PluginManager get() {
    // Calls get() on the Application provider only; the remaining fields are passed as they are,
    // unresolved. If the Application provider throws, the module is never reached.
    return providePlugin(
        component,
        applicationProvider.get(),
        consentPlatformProvider,
        trackerProvider,
        pluginConfigProvider,
        lifecycleServiceProvider,
        loggerProvider,
        coroutineScopeProvider,
        pluginTrackerProvider);
  }
}
