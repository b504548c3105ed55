/*
 * Lets Dagger build a ConsentManagementPlatformFactory from five providers: the application,
 * settings store, string lookup, app config provider and locale provider. create only wraps the
 * providers. get asks each provider for its value and passes the five, in constructor order, to
 * newInstance, which calls the constructor. Whether those values are shared between calls is
 * decided by the providers, not by this class.
 */
package cmpdi;

import android.app.Application;

import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.config.AppConfigProvider;
import com.raltalor.purple.android.config.SettingsStore;
import com.raltalor.purple.android.config.StringLookup;

import dagger.internal.Factory;

import device.LocaleProvider;

import javax.inject.Provider;

public final class ConsentManagementPlatformFactory_Factory implements Factory<ConsentManagementPlatformFactory> {
  /**
   * The field names follow the constructor's parameter names, such as settingsManager and
   * configurationManager, rather than the types they provide.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsManagerProvider;

  private final Provider<StringLookup> dynamicConfigManagerProvider;

  private final Provider<AppConfigProvider> configurationManagerProvider;

  private final Provider<LocaleProvider> localeProvider;

  public ConsentManagementPlatformFactory_Factory(Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsManagerProvider,
      Provider<StringLookup> dynamicConfigManagerProvider,
      Provider<AppConfigProvider> configurationManagerProvider,
      Provider<LocaleProvider> localeProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.dynamicConfigManagerProvider = dynamicConfigManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * Builds a new factory on every call; nothing is cached here.
   */
  @Override
  public ConsentManagementPlatformFactory get() {
    return newInstance(applicationProvider.get(), settingsManagerProvider.get(), dynamicConfigManagerProvider.get(), configurationManagerProvider.get(), localeProvider.get());
  }

  public static ConsentManagementPlatformFactory_Factory create(
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsManagerProvider,
      Provider<StringLookup> dynamicConfigManagerProvider,
      Provider<AppConfigProvider> configurationManagerProvider,
      Provider<LocaleProvider> localeProvider) {
    return new ConsentManagementPlatformFactory_Factory(applicationProvider, settingsManagerProvider, dynamicConfigManagerProvider, configurationManagerProvider, localeProvider);
  }

  /**
   * The arguments are passed by position, so their order must stay that of the
   * ConsentManagementPlatformFactory constructor.
   */
  public static ConsentManagementPlatformFactory newInstance(Application application,
      SettingsStore settingsManager, StringLookup dynamicConfigManager,
      AppConfigProvider configurationManager, LocaleProvider localeProvider) {
    return new ConsentManagementPlatformFactory(application, settingsManager, dynamicConfigManager, configurationManager, localeProvider);
  }
}
